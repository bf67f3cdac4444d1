package com.belbevio.muse.desktop;

import android.app.Application;

/**
 * The VOD screen's presenter: it works with the room state, the licence, the system config and the
 * settings navigator it is built with (VodPresenterFactory).
 */
public class VodPresenter {
    final Application application;
    final VodStateController stateController;
    final LicenseViewModel licenseViewModel;
    final SysConfigManager sysConfigManager;
    final SettingsNavigator settingsNavigator;

    public VodPresenter(Application application, VodStateController stateController, LicenseViewModel licenseViewModel,
                        SysConfigManager sysConfigManager, SettingsNavigator settingsNavigator) {
        this.application = application;
        this.stateController = stateController;
        this.licenseViewModel = licenseViewModel;
        this.sysConfigManager = sysConfigManager;
        this.settingsNavigator = settingsNavigator;
    }
}
