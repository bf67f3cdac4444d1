/*
 * TV display that inherits PangolinDisplayApi. It only overrides the supported mode list and
 * rotation. Rotation uses wm display 1 and is kept in the persistent property
 * persist.sys.screenorientation_tv.
 */
package com.pelmezo.ktv.tssystemapi.device;

import com.pelmezo.ktv.tssystemapi.aidl.impl.PangolinDisplayApi;
import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;
import com.pelmezo.ktv.tssystemapi.disp.DisplayMode;
import com.pelmezo.ktv.tssystemapi.disp.DisplayRotation;

public class TvDisplayApi extends PangolinDisplayApi {

    /**
     * Shared fixed list from 480p up to 2160p at 25 and 30; the same array is returned each call.
     */
    private static final DisplayMode[] SUPPORTED_MODES = new DisplayMode[]{
            DisplayMode.HDMI480P(),
            DisplayMode.HDMI720P(),
            DisplayMode.HDMI1080I(),
            DisplayMode.HDMI1080P(),
            DisplayMode.HDMI2160P25(),
            DisplayMode.HDMI2160P30()
    };

    public TvDisplayApi(TSSystemApiImpl mainApi) {
        super(mainApi);
    }

    @Override
    public DisplayMode[] getSupportMode() {
        return SUPPORTED_MODES;
    }

    @Override
    public int setDisplayRotation(DisplayRotation rotation) {
        // E.g. 90 degrees runs "lock -d 1 1"; the property write decides the return value.
        host.doCmd("wm set-user-rotation lock -d 1 "+(rotation.getAngle() / 90));
        return host.setProp("persist.sys.screenorientation_tv",rotation.toString());
    }

    @Override
    public DisplayRotation getDisplayRotation() {
        return DisplayRotation.getRotation(host.getProp("persist.sys.screenorientation_tv"));
    }
}
