package com.pelmezo.ktv.tssystemapi.api;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.belbevio.muse.desktop.SystemServiceApi;
import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;
import com.pelmezo.ktv.tssystemapi.aidl.pangolin.local.LocalSystemApi;
import com.pelmezo.ktv.tssystemapi.device.ApiFactory;
import com.pelmezo.ktv.tssystemapi.impl.RemoteSystemApi;

import java.io.File;

/**
 * Picks the API family for the bound service: the older service gets RemoteSystemApi; the Pangolin
 * service gets the RK3568 board's ApiFactory, LocalSystemApi on boards with the battery and headset
 * sysfs nodes, else TSSystemApiImpl.
 */
public class ApiProvider {

    public static ITSSystemApi2 create(Context context, IBinder binder) {
        String descriptor = null;
        try {
            descriptor = binder.getInterfaceDescriptor();
        } catch (RemoteException ignored) {
        }
        if (SystemServiceApi.Stub.DESCRIPTOR.equals(descriptor)) {
            return new RemoteSystemApi(context, binder);
        }
        if ("rk3568".equalsIgnoreCase(Build.HARDWARE) || "rk3568".equalsIgnoreCase(Build.BOARD)) {
            return new ApiFactory(context, binder);
        }
        if (new File("/sys/class/power_supply/cw-bat").exists()) {
            return new LocalSystemApi(context, binder);
        }
        return new TSSystemApiImpl(context, binder);
    }
}
