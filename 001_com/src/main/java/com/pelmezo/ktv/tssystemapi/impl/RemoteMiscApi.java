/*
 * Power, key and ADB operations, each forwarded as one call on the remote service copied from the
 * owning RemoteSystemApi at construction. Int results pass through unchanged and a RemoteException
 * gives -1, while sendKeyDownUpSync only prints the trace.
 */
package com.pelmezo.ktv.tssystemapi.impl;

import android.os.RemoteException;

import com.belbevio.muse.desktop.SystemServiceApi;
import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedMiscApi;

public class RemoteMiscApi extends UnsupportedMiscApi
{
    private final SystemServiceApi remote;

    public RemoteMiscApi(RemoteSystemApi systemApi)
    {
        // Copied once, so the owner's remote must already be set when this object is built.
        remote = systemApi.remote;
    }

    @Override
    public int powerDown()
    {
        try {
            return remote.getCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int reboot()
    {
        try {
            return remote.getAlternateCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void sendKeyDownUpSync(int keyCode)
    {
        try {
            remote.setMode(keyCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int startAdb()
    {
        try {
            return remote.getFlags();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int stopAdb()
    {
        try {
            return remote.getState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
