package com.belbevio.muse.desktop;

import dagger.Lazy;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

/**
 * Static setters that fill UpgradeChecker fields from outside; each call overwrites the field with
 * whatever is passed, null included.
 */
public final class DesktopStateBinder {

    public static void injectApi(UpgradeChecker obj, MuseHttpClient ApiService) {
        obj.api = ApiService;
    }

    public static void injectArcList(UpgradeChecker obj, Lazy<PlatformSigner> lo) {
        obj.arcList = lo;
    }

    public static void injectSystemManager(UpgradeChecker obj, SystemCtrlManager SystemManager) {
        obj.systemManager = SystemManager;
    }

    public static void injectFormatter(UpgradeChecker obj, ConfigStore Formatter) {
        obj.configStore = Formatter;
    }

}
