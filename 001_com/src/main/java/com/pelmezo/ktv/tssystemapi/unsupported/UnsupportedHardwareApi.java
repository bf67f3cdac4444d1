/*
 * Fallback IHardwareApi covering battery, mute, headset, HDMI input, RTC and SATA queries without
 * touching hardware. Each method logs a warning with its name and returns false, 0 or null, or
 * nothing for void methods. Listener and callback registrations drop the given consumer, so it is
 * never invoked. getSata differs by returning a fresh UnsupportedSataApi, giving callers a
 * non-null object whose own calls also log and return defaults.
 */
package com.pelmezo.ktv.tssystemapi.unsupported;

import com.pelmezo.ktv.tssystemapi.api.IHardwareApi;
import com.pelmezo.ktv.tssystemapi.api.ISataApi;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class UnsupportedHardwareApi implements IHardwareApi {
    /**
     * Taken from getClass(), so subclasses log with their own simple name.
     */
    protected final String tag = this.getClass().getSimpleName();

    @Override
    public void addHdmiINListener(Consumer<Boolean> consumer) {
        // The consumer is not stored, so no HDMI-in state changes are delivered.
        android.util.Log.w(tag, "addHdmiINListener:unsupported");
    }

    @Override
    public int getBatteryCapacity() {
        android.util.Log.w(tag, "getBatteryCapacity:unsupported");
        return 0;
    }

    @Override
    public int getBatteryStatus() {
        android.util.Log.w(tag, "getBatteryStatus:unsupported");
        return 0;
    }

    @Override
    public int getHardwareMute() {
        android.util.Log.w(tag, "getHardwareMute:unsupported");
        return 0;
    }

    @Override
    public boolean getHeadSetPlugin() {
        android.util.Log.w(tag, "getHeadSetPlugin:unsupported");
        return false;
    }

    @Override
    public String getRtcTime() {
        android.util.Log.w(tag, "getRtcTime:unsupported");
        // Null rather than a formatted time, so callers must check before parsing.
        return null;
    }

    @Override
    public ISataApi getSata(String device) {
        android.util.Log.w(tag, "getSata:unsupported");
        // A new object per call and not cached, so two calls return distinct instances.
        return new UnsupportedSataApi();
    }

    @Override
    public int getSataNum() {
        android.util.Log.w(tag, "getSataNum:unsupported");
        return 0;
    }


    @Override
    public boolean hasBattery() {
        android.util.Log.w(tag, "hasBattery:unsupported");
        return false;
    }

    @Override
    public boolean isHdmiINAudioLoop() {
        android.util.Log.w(tag, "isHdmiINAudioLoop:unsupported");
        return false;
    }

    @Override
    public void setAmplifierMute(boolean mute) {
        android.util.Log.w(tag, "setAmplifierMute:unsupported");
    }

    @Override
    public int setHardwareMute(int config) {
        android.util.Log.w(tag, "setHardwareMute:unsupported");
        return 0;
    }

    @Override
    public void setHdmiINAudioLoop(boolean enable) {
        android.util.Log.w(tag, "setHdmiINAudioLoop:unsupported");
    }

    @Override
    public void setInputEventCallback(BiConsumer<Integer, String> biConsumer) {
        // The callback is discarded and will never receive input events.
        android.util.Log.w(tag, "setInputEventCallback:unsupported");
    }

    @Override
    public void setOnHeadSetPlugin(Consumer<Boolean> consumer) {
        android.util.Log.w(tag, "setOnHeadSetPlugin:unsupported");
    }

    @Override
    public int setRtcTime(int year, int month, int day, int hour, int minute, int second) {
        android.util.Log.w(tag, "setRtcTime:unsupported");
        return 0;
    }

}
