/*
 * Reads and writes the main display's rotation and colour. Rotation goes through a persisted
 * system property via the main API's getProp and setProp, and colour parameters go straight to the
 * AIDL service.
 */
package com.pelmezo.ktv.tssystemapi.aidl.impl;

import android.os.RemoteException;

import com.pelmezo.ktv.tssystemapi.disp.DisplayColor;
import com.pelmezo.ktv.tssystemapi.disp.DisplayRotation;
import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedDisplayApi;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSSystemAidlInterface;

public class DisplayApiImpl extends UnsupportedDisplayApi {
    protected ITSSystemAidlInterface aidlInterface;
    protected TSSystemApiImpl mainApi;

    public DisplayApiImpl(TSSystemApiImpl mainApi) {
        this.mainApi = mainApi;
        aidlInterface = mainApi.aidlInterface;
    }

    @Override
    public DisplayRotation getDisplayRotation() {
        // Rotation is stored as the string form of DisplayRotation under a persist. property, so
        // setDisplayRotation writes the text that getDisplayRotation parses back.
        return DisplayRotation.getRotation(mainApi.getProp("persist.sys.screenorientation"));
    }

    @Override
    public int setDisplayRotation(DisplayRotation displayRotation) {
        return mainApi.setProp("persist.sys.screenorientation", displayRotation.toString());
    }

    @Override
    public DisplayColor getDisplayColor() {
        try {
            return new DisplayColor(aidlInterface.getMainDisplayParas());
        } catch (RemoteException e) {
            e.printStackTrace();
            // Returns null when the remote call fails, so callers must null-check before reading
            // colour values.
            return null;
        }
    }

    @Override
    public int setDisplayColor(DisplayColor displayColor) {
        try {
            return aidlInterface.setMainDisplayParas(displayColor.getParas());
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
