/*
 * Runs touch calibration and touch input for one touch device through the system service, sending
 * the device index, a serial device path and an alpha value. The path and alpha live in fields
 * that chained setters can change, and startCorrect and startTouch send whatever values are set at
 * call time, so set them first.
 */
package com.pelmezo.ktv.tssystemapi.aidl.impl;

import android.os.RemoteException;
import android.util.Log;

import com.pelmezo.ktv.tssystemapi.api.ITouchApi;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSCallback;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSSystemAidlInterface;

import java.util.function.BiConsumer;

public class PangolinTouchApi implements ITouchApi {

    private String uart;
    private float alpha;
    protected ITSSystemAidlInterface aidl;
    private int deviceIndex;

    /**
     * Index 0 selects /dev/ttyTouch and 1 selects /dev/ttyTouch2; any other index leaves uart null
     * until setUart is called. Alpha starts at 0.8.
     */
    public PangolinTouchApi(int deviceIndex, ITSSystemAidlInterface aidl) {
        this.deviceIndex = deviceIndex;
        this.aidl = aidl;
        this.alpha = 0.8f;
        switch (deviceIndex) {
            case 0:
                this.uart = "/dev/ttyTouch";
                break;
            case 1:
                this.uart = "/dev/ttyTouch2";
                break;
        }
    }

    @Override
    public float getAlpha() {
        return this.alpha;
    }

    @Override
    public String getUart() {
        return uart;
    }

    @Override
    public ITouchApi setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    @Override
    public ITouchApi setUart(String uart) {
        this.uart = uart;
        return this;
    }

    /**
     * Each service callback hands its code and message to the given callback; a RemoteException
     * when starting is only printed, so the callback may never run.
     */
    @Override
    public void startCorrect(BiConsumer<Integer, String> callback) {
        Log.d("PangolinTouchApi", "aidl:"+ aidl);
        try {
            Log.d("PangolinTouchApi", "startCorrect: " + String.format("id=%d, uart=%s, alpha=%f", this.deviceIndex, this.uart, this.alpha));
            aidl.startTouchCorrect(this.deviceIndex, this.uart, this.alpha, new ITSCallback.Stub() {
                @Override
                public void callback(int code, String message) throws RemoteException {
                    callback.accept(code, message);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startTouch() {
        try {
            aidl.startTouch(deviceIndex, this.uart);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops by device index only; the uart is not sent.
     */
    @Override
    public void stopTouch() {
        try {
            aidl.stopTouch(this.deviceIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
