/*
 * Fills MainActivity's dependency fields, one static method per dependency. Each method writes the
 * given object straight into a package-visible field of the activity, without checks, so passing
 * null leaves that field null. Dependencies that arrive as Dagger Lazy handles are not built when
 * stored: the object behind each handle is created on the activity's first get() call and the same
 * object is returned afterwards. Each method must run before the activity reads the field it sets.
 * Several fields have names other than their dependency's, so the target is noted where that is
 * so.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import dagger.Lazy;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.ui.video.VideoController;

public final class MainActivityInjector {
    /**
     * The settings navigator and JSON parser are stored directly; every other dependency is stored
     * as a Lazy wrapper.
     */
    public static void injectSettingsNavigator(MainActivity activity, SettingsNavigator settingsNavigator) {
        // The target field is macHelper.
        activity.macHelper = settingsNavigator;
    }

    public static void injectConfigurationLoader(MainActivity activity, Lazy<ConfigurationLoader> configurationLoader) {
        // The target field is configLoader.
        activity.configLoader = configurationLoader;
    }

    public static void injectJsonParser(MainActivity activity, Gson gson) {
        activity.jsonParser = gson;
    }

    public static void injectStorageDeviceManager(MainActivity activity, Lazy<StorageDeviceManager> storageDeviceManager) {
        activity.storageDeviceManager = storageDeviceManager;
    }

    public static void injectKeyCtrlManager(MainActivity activity, Lazy<KeyCtrlManager> keyCtrlManager) {
        activity.keyCtrlManager = keyCtrlManager;
    }

    public static void injectVideoController(MainActivity activity, Lazy<VideoController> videoController) {
        activity.videoController = videoController;
    }

    public static void injectPlayerManager(MainActivity activity, Lazy<PlayerManager> playerManager) {
        activity.playerManager = playerManager;
    }

    public static void injectDeviceIdManager(MainActivity activity, Lazy<DeviceIdManager> deviceIdManager) {
        activity.deviceIdManager = deviceIdManager;
    }

    public static void injectHttpServerManager(MainActivity activity, Lazy<HttpServerManager> httpServerManager) {
        // The target field is httpServer.
        activity.httpServer = httpServerManager;
    }

    public static void injectPlayerManager2(MainActivity activity, Lazy<PlayerManager2> playerManager2) {
        activity.playerManager2 = playerManager2;
    }

    public static void injectVodStateController(MainActivity activity, Lazy<VodStateController> vodStateController) {
        activity.vodStateController = vodStateController;
    }

    public static void injectVolumeManager2(MainActivity activity, Lazy<VolumeManager2> volumeManager2) {
        activity.volumeManager2 = volumeManager2;
    }

    public static void injectDeviceServiceManager(MainActivity activity, Lazy<DeviceServiceManager> deviceServiceManager) {
        activity.deviceServiceManager = deviceServiceManager;
    }

    public static void injectManagerServiceClient(MainActivity activity, Lazy<ManagerServiceClient> managerServiceClient) {
        activity.managerServiceClient = managerServiceClient;
    }

    public static void injectUpgradeChecker(MainActivity activity, Lazy<UpgradeChecker> upgradeChecker) {
        activity.upgradeChecker = upgradeChecker;
    }

    public static void injectAppDatabase(MainActivity activity, Lazy<DesktopDataStore> desktopDataStore) {
        // The target field is dbStore.
        activity.dbStore = desktopDataStore;
    }

    public static void injectSystemCtrlManager(MainActivity activity, Lazy<SystemCtrlManager> systemCtrlManager) {
        // The target field is systemManager.
        activity.systemManager = systemCtrlManager;
    }

    public static void injectAppStoreManager(MainActivity activity, Lazy<AppStoreManager> appStoreManager) {
        activity.appStoreManager = appStoreManager;
    }

    public static void injectLicenseViewModel(MainActivity activity, Lazy<LicenseViewModel> licenseViewModel) {
        // The target field is mediaManager, so callers reach the license view model through that
        // name.
        activity.mediaManager = licenseViewModel;
    }

    public static void injectDisplayController(MainActivity activity, Lazy<DisplayController> displayController) {
        activity.displayController = displayController;
    }

    public static void injectMarketManager(MainActivity activity, Lazy<MarketManager> marketManager) {
        activity.marketManager = marketManager;
    }

    public static void injectPermissionManager(MainActivity activity, Lazy<PermissionManager> permissionManager) {
        activity.permissionManager = permissionManager;
    }

    public static void injectSkinManager(MainActivity activity, Lazy<SkinManager> skinManager) {
        activity.skinManager = skinManager;
    }

    public static void injectHardwareMuteController(MainActivity activity, Lazy<HardwareMuteController> hardwareMuteController) {
        activity.hardwareMuteController = hardwareMuteController;
    }

    public static void injectLanguageManager(MainActivity activity, Lazy<LanguageManager> languageManager) {
        activity.languageManager = languageManager;
    }
}
