/*
 * Static setters that assign collaborators into an UpgradeChecker's package-visible fields, one
 * field per method, in the shape of Dagger member injection.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

public final class DesktopStateBinder {

    public static void injectApi(UpgradeChecker instance, MuseHttpClient api) {
        instance.api = api;
    }

    /**
     * The signer stays wrapped in a Dagger Lazy, so it is only created when get() is first called.
     */
    public static void injectArcList(UpgradeChecker instance, Lazy<PlatformSigner> arcList) {
        instance.arcList = arcList;
    }

    public static void injectSystemManager(UpgradeChecker instance, SystemCtrlManager systemManager) {
        instance.systemManager = systemManager;
    }

    /**
     * Assigns the configStore field, whatever the method name suggests.
     */
    public static void injectFormatter(UpgradeChecker instance, ConfigStore configStore) {
        instance.configStore = configStore;
    }

}
