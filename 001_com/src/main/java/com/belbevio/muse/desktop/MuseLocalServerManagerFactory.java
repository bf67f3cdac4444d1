package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

/**
 * Builds a new MuseLocalServerManager on every O00000Oo() or provideMuseLocalServerManager call.
 * It holds providers rather than instances, so nothing is resolved until one of those calls.
 */
@SuppressWarnings("all")
public final class MuseLocalServerManagerFactory implements bva {
    /**
     * One provider per dependency, all final and set only in the constructor.
     */
    private final ccb<Application> applicationProvider;

    private final ccb<DeviceSessionManager> boxApiProvider;

    private final ccb<DeviceIdManager> settingsManagerProvider;

    private final ccb<QrcodeViewModel> qrCodeManagerProvider;

    private final ccb<SkinManager> templateManagerProvider;

    private final ccb<SkinBannerRepository> serverControllerProvider;

    private final ccb<SysConfigManager> serverAddressManagerProvider;

    private final ccb<CacheCleaner> templateCacheProvider;

    private final ccb<RegionStreamClient> placeManagerProvider;

    private final ccb<ZeroconfManager> zeroconfManagerProvider;

    private final ccb<ContentPreloader> mediaSpaceManagerProvider;

    private final ccb<PlatformSigner> localServerLauncherProvider;

    private final ccb<ErrorMessages> pingServiceProvider;

    private final ccb<HttpServerManager> httpServerManagerProvider;

    private final ccb<LoginManager> httpServerListenerRegistryProvider;

    /**
     * This is the StoreMaterialManager provider; it shares its name with the manager field it
     * fills.
     */
    private final ccb<StoreMaterialManager> deviceNameProvider;

    private final ccb<AgeTestManager> localServerEventListenerProvider;

    private final ccb<ImaxCommandReporter> shutdownNotifierProvider;

    private final ccb<SystemCtrlManager> systemServiceManagerProvider;

    private final ccb<PlayerManager> networkStatusCheckerProvider;

    private final ccb<StorageDeviceManager> storageDirectoryProvider;

    /**
     * The parameter lists here, in create and in createMuseLocalServerManager are passed
     * positionally in the same order. Every type argument differs, so swapping two arguments fails
     * to compile rather than injecting the wrong dependency.
     */
    public MuseLocalServerManagerFactory(ccb<Application> applicationProvider,
                                         ccb<DeviceSessionManager> boxApiProvider,
                                         ccb<DeviceIdManager> settingsManagerProvider,
                                         ccb<QrcodeViewModel> qrCodeManagerProvider,
                                         ccb<SkinManager> templateManagerProvider,
                                         ccb<SkinBannerRepository> serverControllerProvider,
                                         ccb<SysConfigManager> serverAddressManagerProvider,
                                         ccb<CacheCleaner> templateCacheProvider,
                                         ccb<RegionStreamClient> placeManagerProvider,
                                         ccb<ZeroconfManager> zeroconfManagerProvider,
                                         ccb<ContentPreloader> mediaSpaceManagerProvider,
                                         ccb<PlatformSigner> localServerLauncherProvider,
                                         ccb<ErrorMessages> pingServiceProvider,
                                         ccb<HttpServerManager> httpServerManagerProvider,
                                         ccb<LoginManager> httpServerListenerRegistryProvider,
                                         ccb<StoreMaterialManager> deviceNameProvider,
                                         ccb<AgeTestManager> localServerEventListenerProvider,
                                         ccb<ImaxCommandReporter> shutdownNotifierProvider,
                                         ccb<SystemCtrlManager> systemServiceManagerProvider,
                                         ccb<PlayerManager> networkStatusCheckerProvider,
                                         ccb<StorageDeviceManager> storageDirectoryProvider) {
        this.applicationProvider = applicationProvider;
        this.boxApiProvider = boxApiProvider;
        this.settingsManagerProvider = settingsManagerProvider;
        this.qrCodeManagerProvider = qrCodeManagerProvider;
        this.templateManagerProvider = templateManagerProvider;
        this.serverControllerProvider = serverControllerProvider;
        this.serverAddressManagerProvider = serverAddressManagerProvider;
        this.templateCacheProvider = templateCacheProvider;
        this.placeManagerProvider = placeManagerProvider;
        this.zeroconfManagerProvider = zeroconfManagerProvider;
        this.mediaSpaceManagerProvider = mediaSpaceManagerProvider;
        this.localServerLauncherProvider = localServerLauncherProvider;
        this.pingServiceProvider = pingServiceProvider;
        this.httpServerManagerProvider = httpServerManagerProvider;
        this.httpServerListenerRegistryProvider = httpServerListenerRegistryProvider;
        this.deviceNameProvider = deviceNameProvider;
        this.localServerEventListenerProvider = localServerEventListenerProvider;
        this.shutdownNotifierProvider = shutdownNotifierProvider;
        this.systemServiceManagerProvider = systemServiceManagerProvider;
        this.networkStatusCheckerProvider = networkStatusCheckerProvider;
        this.storageDirectoryProvider = storageDirectoryProvider;
    }

    /**
     * The Application is resolved at once because the manager's constructor needs it. Every other
     * provider goes through buz.O00000Oo, so the manager receives buo wrappers. Injection runs
     * after construction, so these fields are unset while the manager's constructor runs.
     */
    public static MuseLocalServerManager createMuseLocalServerManager(ccb<Application> applicationProvider,
                                                                      ccb<DeviceSessionManager> boxApiProvider,
                                                                      ccb<DeviceIdManager> settingsManagerProvider,
                                                                      ccb<QrcodeViewModel> qrCodeManagerProvider,
                                                                      ccb<SkinManager> templateManagerProvider,
                                                                      ccb<SkinBannerRepository> serverControllerProvider,
                                                                      ccb<SysConfigManager> serverAddressManagerProvider,
                                                                      ccb<CacheCleaner> templateCacheProvider,
                                                                      ccb<RegionStreamClient> placeManagerProvider,
                                                                      ccb<ZeroconfManager> zeroconfManagerProvider,
                                                                      ccb<ContentPreloader> mediaSpaceManagerProvider,
                                                                      ccb<PlatformSigner> localServerLauncherProvider,
                                                                      ccb<ErrorMessages> pingServiceProvider,
                                                                      ccb<HttpServerManager> httpServerManagerProvider,
                                                                      ccb<LoginManager> httpServerListenerRegistryProvider,
                                                                      ccb<StoreMaterialManager> deviceNameProvider,
                                                                      ccb<AgeTestManager> localServerEventListenerProvider,
                                                                      ccb<ImaxCommandReporter> shutdownNotifierProvider,
                                                                      ccb<SystemCtrlManager> systemServiceManagerProvider,
                                                                      ccb<PlayerManager> networkStatusCheckerProvider,
                                                                      ccb<StorageDeviceManager> storageDirectoryProvider) {
        MuseLocalServerManager instance = new MuseLocalServerManager(applicationProvider.O00000Oo());
        // Injection order has no effect because each call writes a separate field. That is why
        // this order can differ from the field order in the manager.
        MuseLocalServerManagerInjector.injectBoxApi(instance, buz.O00000Oo(boxApiProvider));
        MuseLocalServerManagerInjector.injectSettingsManager(instance, buz.O00000Oo(settingsManagerProvider));
        MuseLocalServerManagerInjector.injectQrCodeManager(instance, buz.O00000Oo(qrCodeManagerProvider));
        MuseLocalServerManagerInjector.injectTemplateManager(instance, buz.O00000Oo(templateManagerProvider));
        MuseLocalServerManagerInjector.injectServerController(instance, buz.O00000Oo(serverControllerProvider));
        MuseLocalServerManagerInjector.injectServerAddressManager(instance, buz.O00000Oo(serverAddressManagerProvider));
        MuseLocalServerManagerInjector.injectTemplateCache(instance, buz.O00000Oo(templateCacheProvider));
        MuseLocalServerManagerInjector.injectPlaceManager(instance, buz.O00000Oo(placeManagerProvider));
        MuseLocalServerManagerInjector.injectZeroconfManager(instance, buz.O00000Oo(zeroconfManagerProvider));
        MuseLocalServerManagerInjector.injectMediaSpaceManager(instance, buz.O00000Oo(mediaSpaceManagerProvider));
        MuseLocalServerManagerInjector.injectLocalServerLauncher(instance, buz.O00000Oo(localServerLauncherProvider));
        MuseLocalServerManagerInjector.injectPingService(instance, buz.O00000Oo(pingServiceProvider));
        MuseLocalServerManagerInjector.injectHttpServerManager(instance, buz.O00000Oo(httpServerManagerProvider));
        MuseLocalServerManagerInjector.injectHttpServerListenerRegistry(instance, buz.O00000Oo(httpServerListenerRegistryProvider));
        MuseLocalServerManagerInjector.injectDeviceNameProvider(instance, buz.O00000Oo(deviceNameProvider));
        MuseLocalServerManagerInjector.injectLocalServerEventListener(instance, buz.O00000Oo(localServerEventListenerProvider));
        MuseLocalServerManagerInjector.injectShutdownNotifier(instance, buz.O00000Oo(shutdownNotifierProvider));
        MuseLocalServerManagerInjector.injectSystemServiceManager(instance, buz.O00000Oo(systemServiceManagerProvider));
        MuseLocalServerManagerInjector.injectNetworkStatusChecker(instance, buz.O00000Oo(networkStatusCheckerProvider));
        MuseLocalServerManagerInjector.injectStorageDirectoryProvider(instance, buz.O00000Oo(storageDirectoryProvider));
        return instance;
    }

    /**
     * Static counterpart of the constructor, taking the same arguments in the same order.
     */
    public static MuseLocalServerManagerFactory create(ccb<Application> applicationProvider,
                                                       ccb<DeviceSessionManager> boxApiProvider,
                                                       ccb<DeviceIdManager> settingsManagerProvider,
                                                       ccb<QrcodeViewModel> qrCodeManagerProvider,
                                                       ccb<SkinManager> templateManagerProvider,
                                                       ccb<SkinBannerRepository> serverControllerProvider,
                                                       ccb<SysConfigManager> serverAddressManagerProvider,
                                                       ccb<CacheCleaner> templateCacheProvider,
                                                       ccb<RegionStreamClient> placeManagerProvider,
                                                       ccb<ZeroconfManager> zeroconfManagerProvider,
                                                       ccb<ContentPreloader> mediaSpaceManagerProvider,
                                                       ccb<PlatformSigner> localServerLauncherProvider,
                                                       ccb<ErrorMessages> pingServiceProvider,
                                                       ccb<HttpServerManager> httpServerManagerProvider,
                                                       ccb<LoginManager> httpServerListenerRegistryProvider,
                                                       ccb<StoreMaterialManager> deviceNameProvider,
                                                       ccb<AgeTestManager> localServerEventListenerProvider,
                                                       ccb<ImaxCommandReporter> shutdownNotifierProvider,
                                                       ccb<SystemCtrlManager> systemServiceManagerProvider,
                                                       ccb<PlayerManager> networkStatusCheckerProvider,
                                                       ccb<StorageDeviceManager> storageDirectoryProvider) {
        return new MuseLocalServerManagerFactory(applicationProvider, boxApiProvider, settingsManagerProvider, qrCodeManagerProvider, templateManagerProvider, serverControllerProvider, serverAddressManagerProvider, templateCacheProvider, placeManagerProvider, zeroconfManagerProvider, mediaSpaceManagerProvider, localServerLauncherProvider, pingServiceProvider, httpServerManagerProvider, httpServerListenerRegistryProvider, deviceNameProvider, localServerEventListenerProvider, shutdownNotifierProvider, systemServiceManagerProvider, networkStatusCheckerProvider, storageDirectoryProvider);
    }

    /**
     * Returns a new manager on each call; nothing is cached here.
     */
    public MuseLocalServerManager provideMuseLocalServerManager() {
        return createMuseLocalServerManager(applicationProvider, boxApiProvider, settingsManagerProvider, qrCodeManagerProvider, templateManagerProvider, serverControllerProvider, serverAddressManagerProvider, templateCacheProvider, placeManagerProvider, zeroconfManagerProvider, mediaSpaceManagerProvider, localServerLauncherProvider, pingServiceProvider, httpServerManagerProvider, httpServerListenerRegistryProvider, deviceNameProvider, localServerEventListenerProvider, shutdownNotifierProvider, systemServiceManagerProvider, networkStatusCheckerProvider, storageDirectoryProvider);
    }

    /**
     * The bva entry point. It returns the manager typed as Object, so callers must cast.
     */
    @Override
    public Object O00000Oo() {
        return provideMuseLocalServerManager();
    }
}
