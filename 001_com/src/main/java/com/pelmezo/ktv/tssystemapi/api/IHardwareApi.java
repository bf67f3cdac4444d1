/*
 * Board-level hardware access. Listeners are java.util.function callbacks, and the touch and GPIO
 * methods default to null or -1 for boards without them.
 */
package com.pelmezo.ktv.tssystemapi.api;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/** Board hardware: mute, battery, headset, HDMI-in, RTC, GPIO and touch panels. */
public interface IHardwareApi {
    void addHdmiINListener(Consumer<Boolean> consumer);

    int getBatteryCapacity();

    int getBatteryStatus();

    int getHardwareMute();

    boolean getHeadSetPlugin();

    String getRtcTime();

    ISataApi getSata(String device);

    int getSataNum();

    boolean hasBattery();

    boolean isHdmiINAudioLoop();

    void setAmplifierMute(boolean mute);

    int setHardwareMute(int config);

    void setHdmiINAudioLoop(boolean enable);

    void setInputEventCallback(BiConsumer<Integer, String> biConsumer);

    void setOnHeadSetPlugin(Consumer<Boolean> consumer);

    /**
     * Takes the date and time as six separate ints and returns an int result, where getRtcTime
     * gives it back as one string.
     */
    int setRtcTime(int year, int month, int day, int hour, int minute, int second);

    /**
     * getTouch and getTouch2 are two separate panels. Both return null by default, so callers must
     * null-check before use.
     */
    default ITouchApi getTouch() {
        return null;
    }

    default ITouchApi getTouch2() {
        return null;
    }

    /**
     * The GPIO calls name the pin as a string. They return -1 unless the implementation overrides
     * them.
     */
    default int gpioBitGet(String gpio) {
        return -1;
    }

    default int gpioBitSet(String gpio, int data) {
        return -1;
    }

    default int gpioDirSet(String gpio, int data) {
        return -1;
    }
}
