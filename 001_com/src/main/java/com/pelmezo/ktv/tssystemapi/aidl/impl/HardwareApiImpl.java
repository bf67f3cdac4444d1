/*
 * Forwards hardware mute and single-GPIO bit read, bit write and direction calls to the AIDL
 * system service, returning -1 when a remote call fails. getTouch and getTouch2 delegate to the
 * base class's primary and secondary touch accessors. The create hooks here supply
 * PangolinTouchApi instances for index 0 and index 1, both sharing the same service interface.
 */
package com.pelmezo.ktv.tssystemapi.aidl.impl;

import android.os.RemoteException;

import com.pelmezo.ktv.tssystemapi.api.ITouchApi;
import com.pelmezo.ktv.tssystemapi.base.TouchApiStub;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSSystemAidlInterface;

public class HardwareApiImpl extends TouchApiStub {

    protected ITSSystemAidlInterface aidlInterface;
    protected TSSystemApiImpl mainApi;

    public HardwareApiImpl(TSSystemApiImpl tsSystemApiImpl) {
        mainApi = tsSystemApiImpl;
        // Dereferences the argument at once, so a null main API throws here, unlike in
        // EthernetApiImpl.
        aidlInterface = tsSystemApiImpl.aidlInterface;
    }


    @Override
    public ITouchApi getTouch() {
        return getPrimaryTouch();
    }

    @Override
    public ITouchApi getTouch2() {
        return getSecondaryTouch();
    }

    @Override
    public int setHardwareMute(int config) {
        try {
            return aidlInterface.setHardwareMute(config);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Every int-returning method in this class uses -1 as its failure marker. A remote status
        // of -1 therefore cannot be told apart from a failed remote call.
        return -1;
    }

    @Override
    public int getHardwareMute() {
        try {
            return aidlInterface.getHardwareMute();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int gpioBitGet(String gpio) {
        try {
            return aidlInterface.gpioBitGet(gpio);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int gpioBitSet(String gpio, int data) {
        try {
            return aidlInterface.gpioBitSet(gpio, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int gpioDirSet(String gpio, int data) {
        try {
            return aidlInterface.gpioDirSet(gpio, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    protected ITouchApi createPrimaryTouch() {
        return new PangolinTouchApi(0, aidlInterface);
    }

    @Override
    protected ITouchApi createSecondaryTouch() {
        return new PangolinTouchApi(1, aidlInterface);
    }
}
