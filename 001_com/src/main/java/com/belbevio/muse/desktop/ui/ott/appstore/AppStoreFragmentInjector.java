/*
 * Static setters that assign AppStoreFragment's package-visible dependency fields from outside the
 * class. systemService and actionGuard must be set before the fragment's uninstall and click paths
 * read them.
 */
package com.belbevio.muse.desktop.ui.ott.appstore;

import com.belbevio.muse.desktop.RoomStateController;
import com.belbevio.muse.desktop.DisplayController;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

public final class AppStoreFragmentInjector {
    public static void setSystemService(AppStoreFragment target,
                                        SystemCtrlManager value) {
        target.systemService = value;
    }

    public static void setActionGuard(AppStoreFragment target,
                                      RoomStateController value) {
        target.actionGuard = value;
    }

    public static void setRouter(AppStoreFragment target,
                                 DisplayController value) {
        target.router = value;
    }
}
