/*
 * Connects callers to the system service. The IBinder is wrapped as the AIDL interface and a
 * callback is registered with the service. Each API area is created from this object through
 * StubSystemApi's factory hooks. Each sub-API copies aidlInterface from this object in its
 * constructor. doCmd, getProp and setProp are the shared remote helpers used by the display, misc
 * and package APIs. They, like getTSSystemVersion, turn remote failures into -1 or null.
 */
package com.pelmezo.ktv.tssystemapi.aidl.impl;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pelmezo.ktv.tssystemapi.api.IAudioApi;
import com.pelmezo.ktv.tssystemapi.api.IDisplayApi;
import com.pelmezo.ktv.tssystemapi.api.IEthernetManagerApi;
import com.pelmezo.ktv.tssystemapi.api.IHardwareApi;
import com.pelmezo.ktv.tssystemapi.api.IMiscApi;
import com.pelmezo.ktv.tssystemapi.api.IPackageManagerApi;
import com.pelmezo.ktv.tssystemapi.api.ITSDeviceInfoApi;
import com.pelmezo.ktv.tssystemapi.aidl.impl.EthernetApiImpl;
import com.pelmezo.ktv.tssystemapi.base.StubSystemApi;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSCallback;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSSystemAidlInterface;

import java.util.HashMap;
import java.util.function.Consumer;

public class TSSystemApiImpl extends StubSystemApi {
    protected ITSSystemAidlInterface aidlInterface;
    /**
     * Maps a message string to the consumer to run when the service calls back with exactly that
     * message. Access synchronizes on the map itself, because registration and binder callbacks
     * can run on different threads.
     */
    private final HashMap<String, Consumer<String>> callbacks = new HashMap<>();

    public TSSystemApiImpl(Context context, IBinder binder) {
        super(context);
        aidlInterface = ITSSystemAidlInterface.Stub.asInterface(binder);
        ITSCallback.Stub callback = new ITSCallback.Stub() {
            @Override
            public void callback(int code, String message) {
                // Negative codes are ignored. Otherwise the message is both the lookup key and the
                // value passed to the consumer, so a registration for "X" fires only on the
                // message "X".
                if (code < 0) {
                    return;
                }
                Consumer<String> consumer;
                synchronized (callbacks) {
                    consumer = callbacks.get(message);
                }
                Log.d(tag, "callback: " + message + "consumer == " + consumer);
                // The consumer runs outside the lock on the calling binder thread, so a slow
                // consumer delays that callback but does not block registerCallback.
                if (consumer != null) {
                    consumer.accept(message);
                }
            }
        };
        try {
            aidlInterface.addTSCallback(callback);
        } catch (RemoteException e) {
            Log.e(tag, "addTSCallback: ");
            e.printStackTrace();
        }
    }

    @Override
    protected IEthernetManagerApi createEthernet() {
        return new EthernetApiImpl(this);
    }

    @Override
    protected IMiscApi createMisc() {
        return new MiscApiImpl(this);
    }

    @Override
    protected IPackageManagerApi createPackageManager() {
        return new PackageManagerApiImpl(this);
    }

    @Override
    protected ITSDeviceInfoApi createDeviceInfo() {
        Log.d(tag, "createDeviceInfoApi: ");
        return new DeviceInfoApiImpl(this);
    }

    @Override
    protected IHardwareApi createHardware() {
        return new HardwareApiImpl(this);
    }

    @Override
    protected IDisplayApi createTvDisplay() {
        return new PangolinDisplayApi(this);
    }

    @Override
    protected IDisplayApi createMainDisplay() {
        return new DisplayApiImpl(this);
    }

    @Override
    protected IAudioApi createAudio() {
        return new AudioApiImpl(this);
    }


    @Override
    public int doCmd(String cmd) {
        try {
            return aidlInterface.doCmd(cmd);
        } catch (RemoteException e) {
            Log.e(tag, "doCmd: ");
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public String getProp(String key) {
        Log.d(tag, "getProp: key=" + key);
        try {
            return aidlInterface.getProp(key);
        } catch (RemoteException e) {
            Log.e(tag, "getProp: key=" + key);
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getTSSystemVersion() {
        try {
            return aidlInterface.getTSSystemVersion();
        } catch (RemoteException e) {
            Log.e(tag, "getTSSystemVersion: ");
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int setProp(String key, String prop) {
        try {
            return aidlInterface.setProp(key, prop);
        } catch (RemoteException e) {
            Log.e(tag, "setProp: ");
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Registering the same type again replaces the earlier consumer. The map has no removal path,
     * so a consumer stays held for the life of this object.
     */
    public void registerCallback(String type, Consumer<String> consumer) {
        synchronized (callbacks) {
            callbacks.put(type, consumer);
        }
    }
}
