/*
 * Package and launcher control. Install, uninstall and ROM update default to -1, and the
 * enabled-setting methods default to doing nothing or reporting 0.
 */
package com.pelmezo.ktv.tssystemapi.api;

import android.content.ComponentName;

/** Installs, enable states and the default launcher. */
public interface IPackageManagerApi {
    void clearDefaultLauncher();

    String getDefaultLauncher();

    /**
     * The launcher is named by package and activity here, while getDefaultLauncher returns it as
     * one string.
     */
    void setDefaultLauncher(String packageName, String activityName);

    default int silentInstall(String path) {
        return -1;
    }

    default int silentUnInstall(String packageName) {
        return -1;
    }

    default int updateRom(String path) {
        return -1;
    }

    default void setComponentEnabledSetting(ComponentName componentName, int state, int flags) {
    }

    /**
     * 0 equals PackageManager.COMPONENT_ENABLED_STATE_DEFAULT.
     */
    default int getComponentEnabledSetting(ComponentName componentName) {
        return 0;
    }

    default void setApplicationEnabledSetting(String packageName, int state, int flags) {
    }

    default int getApplicationEnabledSetting(String packageName) {
        return 0;
    }
}
