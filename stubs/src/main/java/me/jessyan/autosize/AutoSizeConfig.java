// Stand-in for AutoSize (me.jessyan.autosize): the design size the screen is scaled to, and the screen size.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private int designWidthInDp;
    private int designHeightInDp;
    private boolean baseOnWidth = true;
    private int screenWidth;
    private int screenHeight;
    private boolean log;
    private onAdaptListener adaptListener;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** Fragments that ask for their own design size are not adapted apart by this stand-in: none of the app's does. */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        return this;
    }

    /** The screen size used here is always the whole device's. */
    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        this.adaptListener = listener;
        return this;
    }

    public onAdaptListener getOnAdaptListener() {
        return adaptListener;
    }

    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    public boolean isLog() {
        return log;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    public boolean isBaseOnWidth() {
        return baseOnWidth;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }

    public int getDesignHeightInDp() {
        return designHeightInDp;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    /** Until set, the device's width in pixels. */
    public int getScreenWidth() {
        return screenWidth > 0 ? screenWidth : device().widthPixels;
    }

    public AutoSizeConfig setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }

    /** Until set, the device's height in pixels. */
    public int getScreenHeight() {
        return screenHeight > 0 ? screenHeight : device().heightPixels;
    }

    /** The system's own metrics, which adaptation never changes. */
    static DisplayMetrics device() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
