/*
 * Fallback for ITSDeviceInfoApi that reads no device data: each getter logs a warning under the
 * class-name tag and returns null for strings, an empty array for CPU readings, or 0 for numeric
 * values. No exception is thrown, so missing data shows only through these defaults.
 */
package com.pelmezo.ktv.tssystemapi.unsupported;

import com.pelmezo.ktv.tssystemapi.api.ITSDeviceInfoApi;

public class UnsupportedDeviceInfoApi implements ITSDeviceInfoApi {
    /**
     * Set from the runtime class, so a subclass's log lines carry the subclass name.
     */
    protected final String tag = this.getClass().getSimpleName();

    @Override
    public String getAndroidDisplay() {
        android.util.Log.w(tag, "getAndroidDisplay: unsupported");
        return null;
    }

    @Override
    public String getAndroidModel() {
        android.util.Log.w(tag, "getAndroidModel: unsupported");
        return null;
    }

    @Override
    public String getAndroidVersion() {
        android.util.Log.w(tag, "getAndroidVersion: unsupported");
        return null;
    }

    @Override
    public int[] getCpuFreq() {
        android.util.Log.w(tag, "getCpuFreq: unsupported");
        // A zero-length array rather than null, so a loop over the result runs no times.
        return new int[0];
    }

    @Override
    public int[] getCpuTemp() {
        android.util.Log.w(tag, "getCpuTemp: unsupported");
        return new int[0];
    }

    @Override
    public int getDdrFreq() {
        android.util.Log.w(tag, "getDdrFreq: unsupported");
        return 0;
    }

    @Override
    public long getFlashSpace() {
        android.util.Log.w(tag, "getFlashSpace: unsupported");
        return 0;
    }

    @Override
    public String getFormattedKernelVersion() {
        android.util.Log.w(tag, "getFormattedKernelVersion: unsupported");
        return null;
    }

    @Override
    public int getGpuFreq() {
        android.util.Log.w(tag, "getGpuFreq: unsupported");
        return 0;
    }

    @Override
    public String getMacAddress() {
        android.util.Log.w(tag, "getMacAddress: unsupported");
        // Null like the other string getters, so callers formatting the address must check it
        // first.
        return null;
    }

    @Override
    public long getRamSpace() {
        android.util.Log.w(tag, "getRamSpace: unsupported");
        return 0;
    }
}
