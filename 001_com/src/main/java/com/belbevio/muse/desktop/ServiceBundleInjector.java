/*
 * Static setters, each assigning one dependency to a package-private field of SettingsViewModel.
 * The overload is picked by the argument's static type, so ServiceBundleProvider.newBundle can
 * pass each provider's value to the same name, inject, without naming the field. Field names do
 * not follow the parameter types; for example, a PageTitleMap goes into broadcastRepo. Read the
 * body before moving or renaming a field. Each call overwrites its field, so a second call for the
 * same type leaves the last value in place.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.ai.AiManager;
import com.belbevio.muse.desktop.feature.ai.MiTokenManager;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.ui.video.VideoController;

public final class ServiceBundleInjector {
    /**
     * Stores the PageTitleMap in the field named broadcastRepo.
     */
    public static void inject(SettingsViewModel settingsViewModel, PageTitleMap pageTitleMap) {
        settingsViewModel.broadcastRepo = pageTitleMap;
    }

    public static void inject(SettingsViewModel settingsViewModel,
        DbVersionService dbVersionService) {
        settingsViewModel.dbVersionRepo = dbVersionService;
    }

    public static void inject(SettingsViewModel settingsViewModel, ReportManager reportManager) {
        settingsViewModel.reportRepo = reportManager;
    }

    public static void inject(SettingsViewModel settingsViewModel, AiPreferences aiPreferences) {
        settingsViewModel.storeRepo = aiPreferences;
    }

    /**
     * PlayerManager and PlayerManager2 are separate overloads. This one fills audioSettingsRepo;
     * the PlayerManager2 overload fills contentRepo.
     */
    public static void inject(SettingsViewModel settingsViewModel, PlayerManager playerManager) {
        settingsViewModel.audioSettingsRepo = playerManager;
    }

    /**
     * Stores the LightCtrl in the field named playCtrlRepo.
     */
    public static void inject(SettingsViewModel settingsViewModel, LightCtrl lightCtrl) {
        settingsViewModel.playCtrlRepo = lightCtrl;
    }

    public static void inject(SettingsViewModel settingsViewModel,
        ImaxCommandReporter imaxCommandReporter) {
        settingsViewModel.historyRepo = imaxCommandReporter;
    }

    public static void inject(SettingsViewModel settingsViewModel,
        ManagerServiceClient managerServiceClient) {
        settingsViewModel.innerAppRepo = managerServiceClient;
    }

    public static void inject(SettingsViewModel settingsViewModel, MediaManager mediaManager) {
        settingsViewModel.playerController = mediaManager;
    }

    /**
     * Stores a QrcodeViewModel instance in the field named playRepo.
     */
    public static void inject(SettingsViewModel settingsViewModel,
        QrcodeViewModel qrcodeViewModel) {
        settingsViewModel.playRepo = qrcodeViewModel;
    }

    public static void inject(SettingsViewModel settingsViewModel,
        SongRecordManager songRecordManager) {
        settingsViewModel.networkController = songRecordManager;
    }

    public static void inject(SettingsViewModel settingsViewModel,
        VodStateController vodStateController) {
        settingsViewModel.roomRepo = vodStateController;
    }

    public static void inject(SettingsViewModel settingsViewModel, MarketManager marketManager) {
        settingsViewModel.packageRepo = marketManager;
    }

    public static void inject(SettingsViewModel settingsViewModel,
        StorageDeviceManager storageDeviceManager) {
        settingsViewModel.diskRepo = storageDeviceManager;
    }

    /**
     * VideoBroadcastManager goes to broadcastApi, which is a different field from the
     * broadcastRepo filled by the PageTitleMap overload.
     */
    public static void inject(SettingsViewModel settingsViewModel,
        VideoBroadcastManager videoBroadcastManager) {
        settingsViewModel.broadcastApi = videoBroadcastManager;
    }

    public static void inject(SettingsViewModel settingsViewModel,
        VolumeManager2 volumeManager2) {
        settingsViewModel.systemRepo = volumeManager2;
    }

    public static void inject(SettingsViewModel settingsViewModel, PlayerManager2 playerManager2) {
        settingsViewModel.contentRepo = playerManager2;
    }

    /**
     * Stores the LocalServerManager, passed under the name zeroconfManager, in the field named
     * cacheRepo.
     */
    public static void inject(SettingsViewModel settingsViewModel, LocalServerManager zeroconfManager) {
        settingsViewModel.cacheRepo = zeroconfManager;
    }

    public static void inject(SettingsViewModel settingsViewModel, RoomController roomController) {
        settingsViewModel.settingRepo = roomController;
    }

    public static void inject(SettingsViewModel settingsViewModel, SysConfigManager sysConfigManager) {
        settingsViewModel.boxRepo = sysConfigManager;
    }

    /**
     * DbApi is the first value newBundle passes. It lands in configRepo.
     */
    public static void inject(SettingsViewModel settingsViewModel, DbApi dbApi) {
        settingsViewModel.configRepo = dbApi;
    }

    public static void inject(SettingsViewModel settingsViewModel,
        DeviceIdManager deviceIdManager) {
        settingsViewModel.deviceRepo = deviceIdManager;
    }

    public static void inject(SettingsViewModel settingsViewModel, ServiceContext serviceContext) {
        settingsViewModel.pathRepo = serviceContext;
    }

    public static void inject(SettingsViewModel settingsViewModel,
        SkinBannerRepository skinBannerRepository) {
        settingsViewModel.bannerRepo = skinBannerRepository;
    }

    public static void inject(SettingsViewModel settingsViewModel, SongRepository songRepository) {
        settingsViewModel.songSearchRepo = songRepository;
    }

    /**
     * Stores the MainCtrlView in the field named toaster.
     */
    public static void inject(SettingsViewModel settingsViewModel, MainCtrlView mainCtrlView) {
        settingsViewModel.toaster = mainCtrlView;
    }

    /**
     * The only overload that takes a Lazy. The StoreMaterialManager is not created until
     * displayManager.get() is first called on the view model.
     */
    public static void inject(SettingsViewModel settingsViewModel,
        Lazy<StoreMaterialManager> storeMaterialManager) {
        settingsViewModel.displayManager = storeMaterialManager;
    }

    public static void inject(SettingsViewModel settingsViewModel,
        DesktopDataStore desktopDataStore) {
        settingsViewModel.settingsStore = desktopDataStore;
    }

    public static void inject(SettingsViewModel settingsViewModel, AiManager aiManager) {
        settingsViewModel.aiManager = aiManager;
    }

    public static void inject(SettingsViewModel settingsViewModel, MiTokenManager miTokenManager) {
        settingsViewModel.miTokenRepo = miTokenManager;
    }

    public static void inject(SettingsViewModel settingsViewModel, SkinManager skinManager) {
        settingsViewModel.templateManager = skinManager;
    }

    /**
     * VideoController goes to videoPlayerController. This is the last overload that newBundle
     * calls with an eager value.
     */
    public static void inject(SettingsViewModel settingsViewModel, VideoController videoController) {
        settingsViewModel.videoPlayerController = videoController;
    }
}
