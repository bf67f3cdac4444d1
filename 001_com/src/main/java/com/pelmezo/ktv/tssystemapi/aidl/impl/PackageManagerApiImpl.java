/*
 * Handles package install and removal, ROM update, component and application enable states, and
 * the default launcher. Install and uninstall are built as pm command strings and run through the
 * main API's doCmd; everything else goes to the AIDL interface. Remote failures are printed and,
 * depending on return type, mapped to -1, 0 or null. Void methods only print them.
 */
package com.pelmezo.ktv.tssystemapi.aidl.impl;

import android.content.ComponentName;
import android.os.RemoteException;

import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedPackageManagerApi;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSSystemAidlInterface;

public class PackageManagerApiImpl extends UnsupportedPackageManagerApi {
    private ITSSystemAidlInterface aidlInterface;
    private TSSystemApiImpl mainApi;

    public PackageManagerApiImpl(TSSystemApiImpl mainApi) {
        this.mainApi = mainApi;
        aidlInterface = mainApi.aidlInterface;
    }

    @Override
    public int silentInstall(String path) {
        // -g asks pm to grant the app's runtime permissions on install. The path is single-quoted
        // so that spaces or shell metacharacters in it stay one argument.
        return mainApi.doCmd("pm install -g " + shellQuote(path));
    }

    @Override
    public int silentUnInstall(String packageName) {
        return mainApi.doCmd("pm uninstall " + shellQuote(packageName));
    }

    /**
     * Wraps the argument in single quotes and rewrites each embedded quote as '\'' (close, escaped
     * quote, reopen). For example, it's becomes 'it'\''s'. A null argument becomes the text 'null'
     * through String.valueOf.
     */
    private static String shellQuote(String arg) {
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    @Override
    public int updateRom(String path) {
        try {
            return aidlInterface.updateRom(path);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void setComponentEnabledSetting(ComponentName componentName,
                                           int enableStatus, int flags) {
        try {
            aidlInterface.setComponentEnabledSetting(componentName, enableStatus, flags);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getComponentEnabledSetting(ComponentName componentName) {
        try {
            return aidlInterface.getComponentEnabledSetting(componentName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Returns 0 on failure, which equals the platform's default enabled-state value, so a
        // failed read looks like the default setting.
        return 0;
    }

    @Override
    public void setApplicationEnabledSetting(String packageName,
                                             int enabledState, int flags) {
        try {
            aidlInterface.setApplicationEnabledSetting(packageName, enabledState, flags);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getApplicationEnabledSetting(String packageName) {
        try {
            return aidlInterface.getApplicationEnabledSetting(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getDefaultLauncher() {
        try{
            return aidlInterface.getDefaultLauncher();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setDefaultLauncher(String packageName, String className) {
        try{
            aidlInterface.setDefaultLauncher(packageName,className);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearDefaultLauncher() {
        try{
            aidlInterface.clearDefaultLauncher();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
