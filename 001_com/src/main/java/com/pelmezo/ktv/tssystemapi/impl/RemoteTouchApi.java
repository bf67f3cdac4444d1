/*
 * Controls one touch panel, chosen by id, through the remote system service. The id also selects
 * the default serial device, alpha starts at 0.8, and both can be changed through chainable
 * setters. startCorrect, startTouch and stopTouch read id, uart and alpha at call time, so the
 * setters must run first to take effect.
 */
package com.pelmezo.ktv.tssystemapi.impl;

import android.os.RemoteException;
import android.util.Log;

import com.belbevio.muse.desktop.SystemServiceApi;
import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedTouchApi;
import com.pelmezo.ktv.tssystemapi.api.ITouchApi;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSCallback;

import java.util.function.BiConsumer;

/**触摸的远程实现类
 *
 */
public class RemoteTouchApi extends UnsupportedTouchApi {

    private int id;

    private String uart;

    private float alpha;

    protected SystemServiceApi remote;

    public RemoteTouchApi(int id, SystemServiceApi remote){
        this.id = id;
        this.remote = remote;
        alpha = 0.8f;
        // Id 0 uses "/dev/ttyTouch" and id 1 uses "/dev/ttyTouch2"; any other id leaves uart null
        // until setUart is called.
        switch (id){
            case 0:
                uart = "/dev/ttyTouch";
                break;
            case 1:
                uart = "/dev/ttyTouch2";
                break;
            default:
        };
    }

    @Override
    public float getAlpha() {
        return alpha;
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

    @Override
    public void startCorrect(BiConsumer<Integer, String> callback) {
        try {
            Log.d("HisiTouchApi", "startCorrect: " + String.format("id=%d, uart=%s, alpha=%f", id, uart, alpha));
            // The callback is wrapped in a binder stub that forwards each code and message. It
            // runs on a binder thread, not the caller's, and a RemoteException at start only
            // prints the trace.
            remote.startWithCallback(id, uart, alpha, new ITSCallback.Stub() {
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
            remote.setInputSource(id, uart);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopTouch() {
        try {
            // Only the id is sent to stop the panel; uart and alpha are not used.
            remote.setHardwareLevel(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
