/*
 * Controls the main display, with display ID 0 and wm display 0, through the service and the
 * inherited display API. Mode changes are limited to 720p and 1080p. Rotation is applied with a wm
 * command before the inherited handling runs.
 */
package com.pelmezo.ktv.tssystemapi.device;

import android.os.RemoteException;

import com.pelmezo.ktv.tssystemapi.aidl.impl.DisplayApiImpl;
import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;
import com.pelmezo.ktv.tssystemapi.disp.DisplayMode;
import com.pelmezo.ktv.tssystemapi.disp.DisplayRotation;

public class MainDisplayApi extends DisplayApiImpl {

    public MainDisplayApi(TSSystemApiImpl mainApi) {
        super(mainApi);
    }

    @Override
    public DisplayMode getDisplayMode() {
        try {
            // The service's mode ID for display 0 is mapped back to a DisplayMode; a remote
            // failure reports 720p.
            return DisplayMode.getModeByID(aidlInterface.getDisplayModeByID(0));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return DisplayMode.HDMI720P();
    }

    @Override
    public DisplayMode[] getSupportMode() {
        return new DisplayMode[]{
                DisplayMode.HDMI720P(),
                DisplayMode.HDMI1080P()
        };
    }
    @Override
    public int setDisplayRotation(DisplayRotation rotation) {
        // The wm rotation index is the angle divided by 90, e.g. 270 degrees gives "lock -d 0 3".
        mainApi.doCmd("wm set-user-rotation lock -d 0 "+(rotation.getAngle() / 90));
        return super.setDisplayRotation(rotation);
    }

    @Override
    public int setDisplayMode(DisplayMode disp) {
        try {
            // Any mode other than 1080p is sent as 720p, compared by mode ID. The inherited setter
            // still runs with the original mode, even after a remote failure.
            aidlInterface.setDisplayModeByID(0, (disp.getModeID() == DisplayMode.HDMI1080P().getModeID()) ? DisplayMode.HDMI1080P().getModeID() : DisplayMode.HDMI720P().getModeID());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return super.setDisplayMode(disp);
    }
}
