/*
 * Fallback IDisplayApi that touches no display hardware: each call logs a warning with its method
 * name and returns a default. Getters for bounds, color, mode, rotation and scaler give null, the
 * list of supported modes is an empty array, and each setter returns 0 without reading or applying
 * its argument, so null arguments pass without error.
 */
package com.pelmezo.ktv.tssystemapi.unsupported;

import com.pelmezo.ktv.tssystemapi.api.IDisplayApi;
import com.pelmezo.ktv.tssystemapi.disp.DisplayBounds;
import com.pelmezo.ktv.tssystemapi.disp.DisplayColor;
import com.pelmezo.ktv.tssystemapi.disp.DisplayMode;
import com.pelmezo.ktv.tssystemapi.disp.DisplayRotation;
import com.pelmezo.ktv.tssystemapi.disp.DisplayScaler;

public class UnsupportedDisplayApi implements IDisplayApi {
    /**
     * From getClass(), so subclasses log under their own simple name.
     */
    protected final String tag = this.getClass().getSimpleName();

    @Override
    public DisplayBounds getDisplayBounds() {
        android.util.Log.w(tag, "getDisplayBounds: unsupported");
        return null;
    }

    @Override
    public DisplayColor getDisplayColor() {
        android.util.Log.w(tag, "getDisplayColor: unsupported");
        return null;
    }

    @Override
    public DisplayMode getDisplayMode() {
        android.util.Log.w(tag, "getDisplayMode: unsupported");
        return null;
    }

    @Override
    public DisplayRotation getDisplayRotation() {
        android.util.Log.w(tag, "getDisplayRotation: unsupported");
        return null;
    }

    @Override
    public DisplayScaler getDisplayScaler() {
        android.util.Log.w(tag, "getDisplayScaler: unsupported");
        return null;
    }

    @Override
    public DisplayMode[] getSupportMode() {
        android.util.Log.w(tag, "getSupportMode: unsupported");
        // Empty array, not null, so code that loops over supported modes sees zero modes and skips
        // the loop.
        return new DisplayMode[0];
    }

    @Override
    public int setDisplayBounds(DisplayBounds displayBounds) {
        android.util.Log.w(tag, "setDisplayBounds: unsupported");
        // Same 0 result whatever the argument, so the caller cannot use it to tell whether
        // anything changed.
        return 0;
    }

    @Override
    public int setDisplayColor(DisplayColor displayColor) {
        android.util.Log.w(tag, "setDisplayColor: unsupported");
        return 0;
    }

    @Override
    public int setDisplayMode(DisplayMode displayMode) {
        android.util.Log.w(tag, "setDisplayMode: unsupported");
        return 0;
    }

    @Override
    public int setDisplayRotation(DisplayRotation displayRotation) {
        android.util.Log.w(tag, "setDisplayRotation: unsupported");
        return 0;
    }

    @Override
    public int setDisplayScaler(DisplayScaler displayScaler) {
        android.util.Log.w(tag, "setDisplayScaler: unsupported");
        return 0;
    }
}
