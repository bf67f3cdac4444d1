/*
 * Static setters that MuseLocalServerManagerFactory uses to fill the manager's Lazy fields right
 * after construction. Each method is one plain assignment with no null check. The fields it writes
 * are package-private, so the class must stay in the manager's package.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

// Applying dagger on clazz
public final class MuseLocalServerManagerInjector {
    /**
     * Calling any setter again replaces the wrapper; the manager then uses the new Lazy, and
     * whatever the old one cached is no longer reached.
     */
    public static void injectBoxApi(MuseLocalServerManager instance, Lazy<DeviceSessionManager> boxApi) {
        instance.boxApi = boxApi;
    }

    public static void injectSettingsManager(MuseLocalServerManager instance, Lazy<DeviceIdManager> settingsManager) {
        instance.settingsManager = settingsManager;
    }

    public static void injectTemplateManager(MuseLocalServerManager instance, Lazy<SkinManager> templateManager) {
        instance.templateManager = templateManager;
    }

    public static void injectQrCodeManager(MuseLocalServerManager instance, Lazy<QrcodeViewModel> qrCodeManager) {
        instance.qrCodeManager = qrCodeManager;
    }

    public static void injectServerController(MuseLocalServerManager instance, Lazy<SkinBannerRepository> serverController) {
        instance.serverController = serverController;
    }

    public static void injectServerAddressManager(MuseLocalServerManager instance, Lazy<SysConfigManager> serverAddressManager) {
        instance.serverAddressManager = serverAddressManager;
    }

    public static void injectTemplateCache(MuseLocalServerManager instance, Lazy<CacheCleaner> templateCache) {
        instance.templateCache = templateCache;
    }

    public static void injectPlaceManager(MuseLocalServerManager instance, Lazy<RegionStreamClient> placeManager) {
        instance.placeManager = placeManager;
    }

    public static void injectMediaSpaceManager(MuseLocalServerManager instance, Lazy<ContentPreloader> mediaSpaceManager) {
        instance.mediaSpaceManager = mediaSpaceManager;
    }

    /**
     * Method order here differs from the factory's call order. Each setter touches only its own
     * field, so the order of calls does not matter.
     */
    public static void injectZeroconfManager(MuseLocalServerManager instance, Lazy<LocalServerManager> zeroconfManager) {
        instance.zeroconfManager = zeroconfManager;
    }

    public static void injectLocalServerLauncher(MuseLocalServerManager instance, Lazy<PlatformSigner> localServerLauncher) {
        instance.localServerLauncher = localServerLauncher;
    }

    public static void injectPingService(MuseLocalServerManager instance, Lazy<ErrorMessages> pingService) {
        instance.pingService = pingService;
    }

    public static void injectShutdownNotifier(MuseLocalServerManager instance, Lazy<ImaxCommandReporter> shutdownNotifier) {
        instance.shutdownNotifier = shutdownNotifier;
    }

    public static void injectHttpServerListenerRegistry(MuseLocalServerManager instance, Lazy<LoginManager> httpServerListenerRegistry) {
        instance.httpServerListenerRegistry = httpServerListenerRegistry;
    }

    public static void injectHttpServerManager(MuseLocalServerManager instance, Lazy<HttpServerManager> httpServerManager) {
        instance.httpServerManager = httpServerManager;
    }

    public static void injectDeviceNameProvider(MuseLocalServerManager instance, Lazy<StoreMaterialManager> deviceNameProvider) {
        instance.deviceNameProvider = deviceNameProvider;
    }

    /**
     * A null argument is accepted, but the manager's first get() on this field, for example inside
     * the callbacks set by registerMlsCallback, then throws NullPointerException.
     */
    public static void injectLocalServerEventListener(MuseLocalServerManager instance, Lazy<AgeTestManager> localServerEventListener) {
        instance.localServerEventListener = localServerEventListener;
    }

    public static void injectNetworkStatusChecker(MuseLocalServerManager instance, Lazy<PlayerManager> networkStatusChecker) {
        instance.networkStatusChecker = networkStatusChecker;
    }

    public static void injectSystemServiceManager(MuseLocalServerManager instance, Lazy<SystemCtrlManager> systemServiceManager) {
        instance.systemServiceManager = systemServiceManager;
    }

    /**
     * The factory sets all twenty fields. A manager built any other way must have each setter
     * called before any of its methods that reach the matching field.
     */
    public static void injectStorageDirectoryProvider(MuseLocalServerManager instance, Lazy<StorageDeviceManager> storageDirectoryProvider) {
        instance.storageDirectoryProvider = storageDirectoryProvider;
    }
}
