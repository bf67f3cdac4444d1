/*
 * Controls the third display, with service display ID 2 and wm display 2. Mode and bounds go
 * through the service, and rotation is applied with wm and kept in a persistent property. Remote
 * failures give -1 from setters and null from getters.
 */
package com.pelmezo.ktv.tssystemapi.device;

import android.os.RemoteException;

import com.pelmezo.ktv.tssystemapi.aidl.impl.PangolinSystemApi;
import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;
import com.pelmezo.ktv.tssystemapi.disp.DisplayBounds;
import com.pelmezo.ktv.tssystemapi.disp.DisplayMode;
import com.pelmezo.ktv.tssystemapi.disp.DisplayRotation;

public class ThirdDisplayApi extends PangolinSystemApi {

    /**
     * Shared fixed list: disabled, NTSC, PAL, 720p and 1080p. getSupportMode returns this same
     * array on every call.
     */
    private static final DisplayMode[] SUPPORTED_MODES = new DisplayMode[]{
            DisplayMode.DISABLE(),
            DisplayMode.NTSC(),
            DisplayMode.PAL(),
            DisplayMode.HDMI720P(),
            DisplayMode.HDMI1080P()
    };

    public ThirdDisplayApi(TSSystemApiImpl mainApi) {
        super(mainApi);
    }

    @Override
    public int setDisplayMode(DisplayMode disp) {
        try {
            return aidl.setDisplayModeByID(2, disp.getModeID());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int setDisplayBounds(DisplayBounds bounds) {
        try {
            return aidl.setDisplayBoundsByID(2, bounds.getBounds());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int setDisplayRotation(DisplayRotation rotation) {
        // The wm index is the angle divided by 90. The return value is the property write's
        // result, so the wm command's result is ignored.
        host.doCmd("wm set-user-rotation lock -d 2 "+(rotation.getAngle() / 90));
        return host.setProp("persist.sys.screenorientation_third",rotation.toString());
    }

    @Override
    public DisplayMode getDisplayMode() {
        try {
            return DisplayMode.getModeByID(aidl.getDisplayModeByID(2));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DisplayRotation getDisplayRotation() {
        // Reads back the rotation string stored by setDisplayRotation.
        return DisplayRotation.getRotation(host.getProp("persist.sys.screenorientation_third"));
    }

    @Override
    public DisplayMode[] getSupportMode() {
        return SUPPORTED_MODES;
    }

    @Override
    public DisplayBounds getDisplayBounds() {
        // Catches any exception, including one from building DisplayBounds, and returns null.
        try {
            return new DisplayBounds(aidl.getDisplayBoundsByID(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
