/*
 * System API entry point that talks to a system service over binder, wrapping the given IBinder
 * once in the constructor. The wrapped remote is a protected field that the remote misc,
 * package-manager and display helpers copy when the factory methods create them, while the audio,
 * device-info, ethernet and hardware helpers receive this object. Commands, properties and the
 * system version go straight through the remote. Property reads fall back to a local lookup
 * through AppUtil when the call fails.
 */
package com.pelmezo.ktv.tssystemapi.impl;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.belbevio.muse.desktop.AppUtil;
import com.belbevio.muse.desktop.SystemServiceApi;
import com.pelmezo.ktv.tssystemapi.base.StubSystemApi;
import com.pelmezo.ktv.tssystemapi.api.IAudioApi;
import com.pelmezo.ktv.tssystemapi.api.IDisplayApi;
import com.pelmezo.ktv.tssystemapi.api.IEthernetManagerApi;
import com.pelmezo.ktv.tssystemapi.api.IHardwareApi;
import com.pelmezo.ktv.tssystemapi.api.IMiscApi;
import com.pelmezo.ktv.tssystemapi.api.IPackageManagerApi;
import com.pelmezo.ktv.tssystemapi.api.ITSDeviceInfoApi;

public class RemoteSystemApi extends StubSystemApi
{
    protected SystemServiceApi remote;

    public RemoteSystemApi(Context context, IBinder remote)
    {
        super(context);
        // Set after the parent constructor returns, so this field is still null while that
        // constructor runs.
        this.remote = SystemServiceApi.Stub.asInterface(remote);
    }

    @Override
    protected IAudioApi createAudio() {
        return new AudioApiImpl(this);
    }

    @Override
    protected ITSDeviceInfoApi createDeviceInfo() {
        return new DeviceInfoImpl(this);
    }

    @Override
    protected IEthernetManagerApi createEthernet() {
        return new EthernetApiImpl(this);
    }

    @Override
    protected IHardwareApi createHardware() {
        // Hardware is served by the touch implementation.
        return new TouchApiImpl(this);
    }

    @Override
    public int doCmd(String cmd)
    {
        Log.d(tag, "doCmd: " + cmd);
        try {
            // The remote's int result is returned as is; -1 means the binder call itself failed.
            return remote.getStringStatus(cmd);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    protected IMiscApi createMisc() {
        return new RemoteMiscApi(this);
    }

    @Override
    protected IPackageManagerApi createPackageManager() {
        return new RemotePackageManagerApi(this);
    }

    @Override
    public String getApiName()
    {
        return tag;
    }

    @Override
    public String getProp(String key)
    {
        try {
            return remote.getOptionByName(key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached only on a RemoteException; a null from the service is returned as is and does
        // not trigger this fallback.
        return AppUtil.getProp(key);
    }

    @Override
    public String getTSSystemVersion()
    {
        try {
            return remote.getSystemName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // null tells callers the version could not be fetched.
        return null;
    }

    @Override
    protected IDisplayApi createTvDisplay() {
        return new RemoteDisplayApi(this);
    }

    @Override
    public int setProp(String key, String value)
    {
        try {
            // -1 means the binder call failed; any other value comes from the service.
            return remote.setProperty(key, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

}
