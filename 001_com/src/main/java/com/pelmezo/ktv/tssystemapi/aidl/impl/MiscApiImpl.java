/*
 * Forwards power control, key injection and adb control to the system service. Reboot, power-down
 * and key events go straight through the AIDL interface. adbd start and stop are sent as command
 * strings through the main API's doCmd.
 */
package com.pelmezo.ktv.tssystemapi.aidl.impl;

import android.os.RemoteException;

import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedMiscApi;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSSystemAidlInterface;

public class MiscApiImpl extends UnsupportedMiscApi {
    protected TSSystemApiImpl mainApi;
    private ITSSystemAidlInterface aidlInterface;

    public MiscApiImpl(TSSystemApiImpl tsSystemApiImpl) {
        mainApi = tsSystemApiImpl;
        aidlInterface = tsSystemApiImpl.aidlInterface;
    }

    @Override
    public int reboot() {
        try {
            return aidlInterface.reboot();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int powerDown() {
        try {
            return aidlInterface.powerDown();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void sendKeyDownUpSync(int keyCode) {
        // The method returns nothing, so a remote failure is only printed and the caller cannot
        // detect it.
        try {
            aidlInterface.sendKeyDownUpSync(keyCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int startAdb() {
        return mainApi.doCmd("start adbd");
    }

    @Override
    public int stopAdb() {
        return mainApi.doCmd("stop adbd");
    }
}
