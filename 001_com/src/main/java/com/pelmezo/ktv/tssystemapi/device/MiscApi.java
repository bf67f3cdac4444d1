/*
 * Switches the main screen into and out of a portrait video layout with shell commands run through
 * the host.
 */
package com.pelmezo.ktv.tssystemapi.device;

import android.util.Log;

import com.pelmezo.ktv.tssystemapi.aidl.impl.MiscApiImpl;
import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;

/**
 * RK平台杂项API
 *
 */

public class MiscApi extends MiscApiImpl {

    public MiscApi(TSSystemApiImpl mainApi) {
        super(mainApi);
    }

    @Override
    public int enterVerticalVideoApp(int disp) {
        // Refuses with -1 unless the main display rotation is vertical; otherwise it returns the
        // command's result.
        if (mainApi.getMainDisplay().getDisplayRotation().isVertical() == false) {
            Log.d("RK3568MiscApi","enterVerticalVideoApp: MainDisplayRotation is not Vertical");
            return -1;
        }

        return mainApi.doCmd("setprop tmp.sys.screenorientation landscape;wm size 720x1280");
    }

    @Override
    public int exitVerticalVideoApp() {
        // Undoes the enter command by clearing the orientation property and resetting the wm size.
        return mainApi.doCmd("setprop tmp.sys.screenorientation null;wm size reset");
    }

}
