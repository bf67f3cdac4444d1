package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

// Applying dagger on clazz
public final class MuseLocalServerManagerInjector {
    /**
     * Each method writes a package-private field of MuseLocalServerManager directly, so this class
     * must stay in the same package. No null check is made, and a second call replaces the
     * previous value.
     */
    public static void injectBoxApi(MuseLocalServerManager instance, buo<DeviceSessionManager> boxApi) {
        instance.boxApi = boxApi;
    }

    public static void injectSettingsManager(MuseLocalServerManager instance, buo<DeviceIdManager> settingsManager) {
        instance.settingsManager = settingsManager;
    }

    public static void injectTemplateManager(MuseLocalServerManager instance, buo<SkinManager> templateManager) {
        instance.templateManager = templateManager;
    }

    public static void injectQrCodeManager(MuseLocalServerManager instance, buo<QrcodeViewModel> qrCodeManager) {
        instance.qrCodeManager = qrCodeManager;
    }

    public static void injectServerController(MuseLocalServerManager instance, buo<SkinBannerRepository> serverController) {
        instance.serverController = serverController;
    }

    public static void injectServerAddressManager(MuseLocalServerManager instance, buo<SysConfigManager> serverAddressManager) {
        instance.serverAddressManager = serverAddressManager;
    }

    public static void injectTemplateCache(MuseLocalServerManager instance, buo<CacheCleaner> templateCache) {
        instance.templateCache = templateCache;
    }

    public static void injectPlaceManager(MuseLocalServerManager instance, buo<RegionStreamClient> placeManager) {
        instance.placeManager = placeManager;
    }

    public static void injectMediaSpaceManager(MuseLocalServerManager instance, buo<ContentPreloader> mediaSpaceManager) {
        instance.mediaSpaceManager = mediaSpaceManager;
    }

    public static void injectZeroconfManager(MuseLocalServerManager instance, buo<ZeroconfManager> zeroconfManager) {
        instance.zeroconfManager = zeroconfManager;
    }

    public static void injectLocalServerLauncher(MuseLocalServerManager instance, buo<PlatformSigner> localServerLauncher) {
        instance.localServerLauncher = localServerLauncher;
    }

    public static void injectPingService(MuseLocalServerManager instance, buo<ErrorMessages> pingService) {
        instance.pingService = pingService;
    }

    public static void injectShutdownNotifier(MuseLocalServerManager instance, buo<ImaxCommandReporter> shutdownNotifier) {
        instance.shutdownNotifier = shutdownNotifier;
    }

    public static void injectHttpServerListenerRegistry(MuseLocalServerManager instance, buo<LoginManager> httpServerListenerRegistry) {
        instance.httpServerListenerRegistry = httpServerListenerRegistry;
    }

    public static void injectHttpServerManager(MuseLocalServerManager instance, buo<HttpServerManager> httpServerManager) {
        instance.httpServerManager = httpServerManager;
    }

    public static void injectDeviceNameProvider(MuseLocalServerManager instance, buo<StoreMaterialManager> deviceNameProvider) {
        instance.deviceNameProvider = deviceNameProvider;
    }

    public static void injectLocalServerEventListener(MuseLocalServerManager instance, buo<AgeTestManager> localServerEventListener) {
        instance.localServerEventListener = localServerEventListener;
    }

    public static void injectNetworkStatusChecker(MuseLocalServerManager instance, buo<PlayerManager> networkStatusChecker) {
        instance.networkStatusChecker = networkStatusChecker;
    }

    public static void injectSystemServiceManager(MuseLocalServerManager instance, buo<SystemCtrlManager> systemServiceManager) {
        instance.systemServiceManager = systemServiceManager;
    }

    /**
     * This field is read by clearMlsCaches, so it must be injected before that method runs. The
     * factory injects it before returning the instance.
     */
    public static void injectStorageDirectoryProvider(MuseLocalServerManager instance, buo<StorageDeviceManager> storageDirectoryProvider) {
        instance.storageDirectoryProvider = storageDirectoryProvider;
    }
}
