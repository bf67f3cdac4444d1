/*
 * Reads and sets display bounds, colour parameters and mode by passing each call to the host's
 * system service, converting between the service's raw values and the DisplayBounds, DisplayColor
 * and DisplayMode wrappers. No state is kept beyond the host and its interface.
 */
package com.pelmezo.ktv.tssystemapi.aidl.impl;

import android.os.RemoteException;

import com.pelmezo.ktv.tssystemapi.disp.DisplayBounds;
import com.pelmezo.ktv.tssystemapi.disp.DisplayColor;
import com.pelmezo.ktv.tssystemapi.disp.DisplayMode;
import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedDisplayApi;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSSystemAidlInterface;

public class PangolinDisplayApi extends UnsupportedDisplayApi {

    public ITSSystemAidlInterface aidl;
    public TSSystemApiImpl host;

    public PangolinDisplayApi(TSSystemApiImpl host) {
        this.host = host;
        this.aidl = host.aidlInterface;
    }


    /**
     * Each getter returns null when the remote call throws RemoteException, so callers must check
     * before use.
     */
    @Override
    public DisplayBounds getDisplayBounds() {
        try {
            return new DisplayBounds(aidl.getDisplayBounds());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DisplayColor getDisplayColor() {
        try {
            return new DisplayColor(aidl.getDisplayParas());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The mode is looked up from the service's numeric id through DisplayMode.getModeByID.
     */
    @Override
    public DisplayMode getDisplayMode() {
        try {
            return DisplayMode.getModeByID(aidl.getDisplayMode());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each setter returns the service's result, or -1 when the remote call throws RemoteException.
     */
    @Override
    public int setDisplayBounds(DisplayBounds bounds) {
        try {
            return aidl.setDisplayBounds(bounds.getBounds());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int setDisplayColor(DisplayColor color) {
        try {
            return aidl.setDisplayParas(color.getParas());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int setDisplayMode(DisplayMode mode) {
        try {
            return aidl.setDisplayMode(mode.getModeID());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
