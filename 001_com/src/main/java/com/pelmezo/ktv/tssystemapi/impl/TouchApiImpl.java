/*
 * Hardware calls for RTC, GPIO and touch are forwarded to the remote service held by the
 * RemoteSystemApi wrapper. The base class creates the touch objects lazily; both share the same
 * remote handle and differ only by index 0 or 1. The GPIO methods split a name into group and pin
 * numbers and pass them on as chars. Remote failures come back as -1 or null.
 */
package com.pelmezo.ktv.tssystemapi.impl;

import android.os.RemoteException;

import com.belbevio.muse.desktop.SystemServiceApi;
import com.pelmezo.ktv.tssystemapi.api.ITouchApi;
import com.pelmezo.ktv.tssystemapi.base.TouchApiStub;

/**
 * @Note: hardware API backed by the remote system service (touch, RTC, GPIO)
 */
public class TouchApiImpl extends TouchApiStub {

    private final SystemServiceApi api;

    public TouchApiImpl(RemoteSystemApi wraper) {
        api = wraper.remote;
    }

    /**
     * Returns the remote getRevision value; a RemoteException gives null.
     */
    @Override
    public String getRtcTime(){
        try {
            return api.getRevision();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Index 0 marks the primary touch and 1 the secondary, and both RemoteTouchApi objects use
     * this same api.
     */
    @Override
    protected ITouchApi createPrimaryTouch() {
        return new RemoteTouchApi(0, api);
    }

    @Override
    protected ITouchApi createSecondaryTouch() {
        return new RemoteTouchApi(1, api);
    }

    /**
     * Goes through the base-class cache, so repeated calls return the same object.
     */
    @Override
    public ITouchApi getTouch() {
        return super.getPrimaryTouch();
    }

    @Override
    public ITouchApi getTouch2() {
        return super.getSecondaryTouch();
    }

    /**
     * The six fields are passed in order to the remote setDisplayRegion call, and its return value
     * is passed through.
     */
    @Override
    public int setRtcTime(int year, int month, int day, int hour, int minute, int second) {
        try {
            return api.setDisplayRegion(year, month, day, hour, minute, second);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Returns -1 when the remote call throws.
        return -1;
    }

    // GPIO names have the form "<prefix>_<group>_<pin>"
    @Override
    public int gpioBitGet(String fullName) {
        // For example, "x_3_12" splits into three parts, and group 3 and pin 12 reach getKeyCode
        // as chars 3 and 12. A name without exactly three parts returns -1 with no remote call.
        // Only RemoteException is caught, so a non-numeric group or pin lets NumberFormatException
        // reach the caller.
        try {
            String[] data = fullName.split("_");
            if (data.length == 3) {
                return api.getKeyCode((char) Integer.parseInt(data[1]), (char) Integer.parseInt(data[2]));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same parsing as gpioBitGet; value is passed to the remote getMappedKey call as its third
     * argument.
     */
    @Override
    public int gpioBitSet(String fullName, int value) {
        try {
            String[] data = fullName.split("_");
            if (data.length == 3) {
                return api.getMappedKey((char) Integer.parseInt(data[1]), (char) Integer.parseInt(data[2]), value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same parsing as gpioBitGet; value is passed to the remote setKeyMapping call, whose result
     * is returned.
     */
    @Override
    public int gpioDirSet(String fullName, int value) {
        try {
            String[] data = fullName.split("_");
            if (data.length == 3) {
                return api.setKeyMapping((char) Integer.parseInt(data[1]), (char) Integer.parseInt(data[2]), value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

}
