package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import dagger.Lazy;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.ui.video.VideoController;

/**
 * Assigns collaborators into MainActivity fields. Each method writes exactly one field and no two
 * methods share a field, so call order does not matter. A second call overwrites the earlier
 * value, and null is stored as given.
 */
public final class MainActivityInjector {
    /**
     * The settings navigator and JSON parser are stored directly; every other dependency is stored
     * as a Lazy wrapper.
     */
    public static void injectSettingsNavigator(MainActivity activity, SettingsNavigator l) {
        activity.macHelper = l;
    }

    public static void injectConfigurationLoader(MainActivity activity, Lazy<ConfigurationLoader> l) {
        activity.configLoader = l;
    }

    public static void injectJsonParser(MainActivity activity, Gson l) {
        activity.jsonParser = l;
    }

    /**
     * The field written is the one named in the assignment, which can differ from the method name.
     * Here appUpdater receives the StorageDeviceManager wrapper.
     */
    public static void injectStorageDeviceManager(MainActivity activity, Lazy<StorageDeviceManager> l) {
        activity.appUpdater = l;
    }

    public static void injectKeyCtrlManager(MainActivity activity, Lazy<KeyCtrlManager> l) {
        activity.keyHandler = l;
    }

    public static void injectVideoPage(MainActivity activity, Lazy<VideoController> l) {
        activity.videoEvents = l;
    }

    /**
     * The PlayerManager wrapper is stored in featureFlags.
     */
    public static void injectPlayerManager(MainActivity activity, Lazy<PlayerManager> l) {
        activity.featureFlags = l;
    }

    public static void injectDeviceIdManager(MainActivity activity, Lazy<DeviceIdManager> l) {
        activity.deviceInitializer = l;
    }

    public static void injectHttpServerSession(MainActivity activity, Lazy<HttpServerManager> l) {
        activity.httpServer = l;
    }

    public static void injectPlayerManager2(MainActivity activity, Lazy<PlayerManager2> l) {
        activity.playerController = l;
    }

    public static void injectVodStateController(MainActivity activity, Lazy<VodStateController> l) {
        activity.playbackService = l;
    }

    public static void injectVolumeManager2(MainActivity activity, Lazy<VolumeManager2> l) {
        activity.remoteController = l;
    }

    public static void injectDeviceServiceManager(MainActivity activity, Lazy<DeviceServiceManager> l) {
        activity.screenRecorder = l;
    }

    public static void injectManagerServiceClient(MainActivity activity, Lazy<ManagerServiceClient> l) {
        activity.floatCtrl = l;
    }

    public static void injectUpgradeChecker(MainActivity activity, Lazy<UpgradeChecker> l) {
        activity.silentUpgrader = l;
    }

    public static void injectAppDatabase(MainActivity activity, Lazy<DesktopDataStore> l) {
        activity.dbStore = l;
    }

    public static void injectSystemFeature(MainActivity activity, Lazy<SystemCtrlManager> l) {
        activity.systemManager = l;
    }

    public static void injectAppStoreManager(MainActivity activity, Lazy<AppStoreManager> l) {
        activity.playStateManager = l;
    }

    public static void injectLicenseViewModel(MainActivity activity, Lazy<LicenseViewModel> l) {
        activity.mediaManager = l;
    }

    public static void injectDisplayController(MainActivity activity, Lazy<DisplayController> l) {
        activity.overlayController = l;
    }

    public static void injectMarketManager(MainActivity activity, Lazy<MarketManager> l) {
        activity.netService = l;
    }

    public static void injectPermissionManager(MainActivity activity, Lazy<PermissionManager> l) {
        activity.permissionManager = l;
    }

    public static void injectTemplateFeature(MainActivity activity, Lazy<SkinManager> l) {
        activity.templateManager = l;
    }

    /**
     * The HardwareMuteController wrapper is stored in lanManager.
     */
    public static void injectHardwareMuteController(MainActivity activity, Lazy<HardwareMuteController> l) {
        activity.lanManager = l;
    }

    public static void injectAppInitializer(MainActivity activity, Lazy<LanguageManager> l) {
        activity.appInitializer = l;
    }
}
