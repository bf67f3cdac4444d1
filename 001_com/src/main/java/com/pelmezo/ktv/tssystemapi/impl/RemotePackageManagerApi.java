/*
 * Package operations, each forwarded as one call to the remote service taken from the owning
 * RemoteSystemApi: enabled-state queries and changes for applications and components, silent
 * install and uninstall, and ROM update. On a RemoteException the two queries return 0, the
 * install, uninstall and update calls return -1, and the two setters just print the trace. A 0
 * from a query can therefore mean either the service's answer or a failed call.
 */
package com.pelmezo.ktv.tssystemapi.impl;

import android.content.ComponentName;
import android.os.RemoteException;

import com.belbevio.muse.desktop.SystemServiceApi;
import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedPackageManagerApi;

public class RemotePackageManagerApi extends UnsupportedPackageManagerApi
{
    private final SystemServiceApi remote;

    public RemotePackageManagerApi(RemoteSystemApi systemApi)
    {
        // Copied once at construction, so a later change to the owner's field is not seen here.
        remote = systemApi.remote;
    }

    @Override
    public int getApplicationEnabledSetting(String packageName)
    {
        try {
            return remote.getNamedIndex(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getComponentEnabledSetting(ComponentName componentName)
    {
        try {
            return remote.setDefaultComponent(componentName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void setApplicationEnabledSetting(String packageName, int newState, int flags)
    {
        try {
            // newState and flags are passed through unchanged; nothing here checks them.
            remote.setPortMode(packageName, newState, flags);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setComponentEnabledSetting(ComponentName componentName, int newState, int flags)
    {
        try {
            remote.setComponentMode(componentName, newState, flags);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int silentInstall(String fpath)
    {
        try {
            // The path is passed as given, with no check here that the file exists.
            return remote.getNamedValue(fpath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int silentUnInstall(String packageName)
    {
        try {
            return remote.getStringValue(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int updateRom(String path)
    {
        try {
            return remote.applyStringSetting(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
