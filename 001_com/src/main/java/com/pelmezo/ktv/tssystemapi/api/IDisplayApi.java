/*
 * Getters and setters for one display output. ITSSystemApi2 hands out separate instances for the
 * main, TV and third displays.
 */
package com.pelmezo.ktv.tssystemapi.api;

import com.pelmezo.ktv.tssystemapi.disp.DisplayBounds;
import com.pelmezo.ktv.tssystemapi.disp.DisplayColor;
import com.pelmezo.ktv.tssystemapi.disp.DisplayMode;
import com.pelmezo.ktv.tssystemapi.disp.DisplayRotation;
import com.pelmezo.ktv.tssystemapi.disp.DisplayScaler;

/** One display output: mode, bounds, colour, scaler and rotation. */
public interface IDisplayApi {
    DisplayBounds getDisplayBounds();

    DisplayColor getDisplayColor();

    DisplayMode getDisplayMode();

    DisplayRotation getDisplayRotation();

    DisplayScaler getDisplayScaler();

    /**
     * Gives the modes to choose from when calling setDisplayMode.
     */
    DisplayMode[] getSupportMode();

    /**
     * Each setter returns an int result from the implementation, and each getter has a matching
     * value type.
     */
    int setDisplayBounds(DisplayBounds displayBounds);

    int setDisplayColor(DisplayColor displayColor);

    int setDisplayMode(DisplayMode displayMode);

    int setDisplayRotation(DisplayRotation displayRotation);

    int setDisplayScaler(DisplayScaler displayScaler);
}
