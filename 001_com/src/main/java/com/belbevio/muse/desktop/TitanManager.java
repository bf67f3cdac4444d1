package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

import dagger.Lazy;

/**
 * Keeps the box's companion (titan) app installed: the package kept in the data store is installed
 * silently, through the manager service, when the device lacks its version.
 */
public class TitanManager {
    private final Application application;
    private final DesktopDataStore dataStore;
    private final MuseHttpClient api;
    private final SystemCtrlManager systemCtrlManager;
    private final ManagerServiceClient installer;
    private final Lazy<AppUpdateHelper> helper;

    public TitanManager(Application application, DesktopDataStore dataStore, MuseHttpClient api,
            SystemCtrlManager systemCtrlManager, ManagerServiceClient installer, Lazy<AppUpdateHelper> helper) {
        this.application = application;
        this.dataStore = dataStore;
        this.api = api;
        this.systemCtrlManager = systemCtrlManager;
        this.installer = installer;
        this.helper = helper;
    }

    public void updateTitanApp() {
        Pkg app = dataStore.getTitanApp();
        if (!helper.get().needsInstall(application, app)) {
            return;
        }
        Logger2.i("TitanManager install %s %s", app.getPkg(), app.getVn());
        installer.silentInstall(app.getPath());
    }
}
