/*
 * Builds MuseLocalServerManager instances as a Dagger Factory from twenty-one providers. create
 * and the constructor only store the providers. Each get() or provideMuseLocalServerManager call
 * goes through createMuseLocalServerManager, which constructs a manager from the Application and
 * then fills its twenty Lazy fields through MuseLocalServerManagerInjector. Each build wraps the
 * providers in new DoubleCheck.lazy instances, so caching is per manager: one manager resolves
 * each service at most once, while two managers share a service only if its provider returns the
 * same object.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

/**
 * Builds a new MuseLocalServerManager on every get() or provideMuseLocalServerManager call.
 * It holds providers rather than instances, so nothing is resolved until one of those calls.
 */
@SuppressWarnings("all")
public final class MuseLocalServerManagerFactory implements Factory {
    /**
     * Read on every build, so each new manager gets whatever this provider returns at that moment.
     */
    private final Provider<Application> applicationProvider;

    /**
     * Reached at most once per manager through that manager's DoubleCheck wrapper, first when
     * fetchBoxUpdate or fetchBoxInfo is called, since both call get() while building their chains;
     * pingMlsService reaches it through fetchBoxUpdate.
     */
    private final Provider<DeviceSessionManager> boxApiProvider;

    /**
     * Resolved by the same two methods, which pass its buildDevice result to the box API.
     */
    private final Provider<DeviceIdManager> settingsManagerProvider;

    /**
     * Resolved only when a box update comes back OK, inside applyBoxUpdate.
     */
    private final Provider<QrcodeViewModel> qrCodeManagerProvider;

    /**
     * Resolved by observeNetworkState as soon as it is called, but by fetchTemplateList only once
     * its Observable is subscribed.
     */
    private final Provider<SkinManager> templateManagerProvider;

    /**
     * Resolved when the skin init chain of observeNetworkState emits, on the io scheduler.
     */
    private final Provider<SkinBannerRepository> serverControllerProvider;

    /**
     * Used more than any other service: the base address choice, the auth token, the saved place,
     * the session log, the performance check and both LAN checks all go through it.
     */
    private final Provider<SysConfigManager> serverAddressManagerProvider;

    /**
     * Resolved only by startHttpServer.
     */
    private final Provider<CacheCleaner> templateCacheProvider;

    private final Provider<RegionStreamClient> placeManagerProvider;

    /**
     * Backs every discovery call; cancelPing reaches it only after pingMlsService has run once on
     * the same manager.
     */
    private final Provider<LocalServerManager> zeroconfManagerProvider;

    private final Provider<ContentPreloader> mediaSpaceManagerProvider;

    /**
     * Resolved only by checkSignature.
     */
    private final Provider<PlatformSigner> localServerLauncherProvider;

    /**
     * Resolved only when a ping response is not OK.
     */
    private final Provider<ErrorMessages> pingServiceProvider;

    /**
     * Resolved by the handler add and remove calls.
     */
    private final Provider<HttpServerManager> httpServerManagerProvider;

    /**
     * Resolved by the listener add and remove calls and by reportStartup.
     */
    private final Provider<LoginManager> httpServerListenerRegistryProvider;

    /**
     * Supplies the StoreMaterialManager that getLogoPath reads.
     */
    private final Provider<StoreMaterialManager> deviceNameProvider;

    /**
     * Resolved by the age-test listener calls, or by the first server found or lost event after
     * registerMlsCallback.
     */
    private final Provider<AgeTestManager> localServerEventListenerProvider;

    private final Provider<ImaxCommandReporter> shutdownNotifierProvider;

    /**
     * Resolved only when both the model check and the debug check in ensureSystemServiceStarted
     * pass.
     */
    private final Provider<SystemCtrlManager> systemServiceManagerProvider;

    /**
     * Resolved whenever ensureSystemServiceStarted is called, because its model check runs first.
     */
    private final Provider<PlayerManager> networkStatusCheckerProvider;

    /**
     * Resolved by releaseConfigFile to list the mounted devices.
     */
    private final Provider<StorageDeviceManager> storageDirectoryProvider;

    /**
     * Only stores the providers; nothing is resolved here. All twenty-one Provider types differ,
     * so passing them in the wrong order fails to compile.
     */
    public MuseLocalServerManagerFactory(Provider<Application> applicationProvider,
                                         Provider<DeviceSessionManager> boxApiProvider,
                                         Provider<DeviceIdManager> settingsManagerProvider,
                                         Provider<QrcodeViewModel> qrCodeManagerProvider,
                                         Provider<SkinManager> templateManagerProvider,
                                         Provider<SkinBannerRepository> serverControllerProvider,
                                         Provider<SysConfigManager> serverAddressManagerProvider,
                                         Provider<CacheCleaner> templateCacheProvider,
                                         Provider<RegionStreamClient> placeManagerProvider,
                                         Provider<LocalServerManager> zeroconfManagerProvider,
                                         Provider<ContentPreloader> mediaSpaceManagerProvider,
                                         Provider<PlatformSigner> localServerLauncherProvider,
                                         Provider<ErrorMessages> pingServiceProvider,
                                         Provider<HttpServerManager> httpServerManagerProvider,
                                         Provider<LoginManager> httpServerListenerRegistryProvider,
                                         Provider<StoreMaterialManager> deviceNameProvider,
                                         Provider<AgeTestManager> localServerEventListenerProvider,
                                         Provider<ImaxCommandReporter> shutdownNotifierProvider,
                                         Provider<SystemCtrlManager> systemServiceManagerProvider,
                                         Provider<PlayerManager> networkStatusCheckerProvider,
                                         Provider<StorageDeviceManager> storageDirectoryProvider) {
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
     * provider goes through DoubleCheck.lazy, so the manager receives Lazy wrappers. Injection runs
     * after construction, so these fields are unset while the manager's constructor runs.
     */
    public static MuseLocalServerManager createMuseLocalServerManager(Provider<Application> applicationProvider,
                                                                      Provider<DeviceSessionManager> boxApiProvider,
                                                                      Provider<DeviceIdManager> settingsManagerProvider,
                                                                      Provider<QrcodeViewModel> qrCodeManagerProvider,
                                                                      Provider<SkinManager> templateManagerProvider,
                                                                      Provider<SkinBannerRepository> serverControllerProvider,
                                                                      Provider<SysConfigManager> serverAddressManagerProvider,
                                                                      Provider<CacheCleaner> templateCacheProvider,
                                                                      Provider<RegionStreamClient> placeManagerProvider,
                                                                      Provider<LocalServerManager> zeroconfManagerProvider,
                                                                      Provider<ContentPreloader> mediaSpaceManagerProvider,
                                                                      Provider<PlatformSigner> localServerLauncherProvider,
                                                                      Provider<ErrorMessages> pingServiceProvider,
                                                                      Provider<HttpServerManager> httpServerManagerProvider,
                                                                      Provider<LoginManager> httpServerListenerRegistryProvider,
                                                                      Provider<StoreMaterialManager> deviceNameProvider,
                                                                      Provider<AgeTestManager> localServerEventListenerProvider,
                                                                      Provider<ImaxCommandReporter> shutdownNotifierProvider,
                                                                      Provider<SystemCtrlManager> systemServiceManagerProvider,
                                                                      Provider<PlayerManager> networkStatusCheckerProvider,
                                                                      Provider<StorageDeviceManager> storageDirectoryProvider) {
        // Constructed first because the injector needs an instance to write into.
        MuseLocalServerManager instance = new MuseLocalServerManager(applicationProvider.get());
        // The injector calls only store fields, and nothing calls get() on a wrapper before the
        // manager is returned, so their order is free and no service is created here.
        MuseLocalServerManagerInjector.injectBoxApi(instance, DoubleCheck.lazy(boxApiProvider));
        MuseLocalServerManagerInjector.injectSettingsManager(instance, DoubleCheck.lazy(settingsManagerProvider));
        MuseLocalServerManagerInjector.injectQrCodeManager(instance, DoubleCheck.lazy(qrCodeManagerProvider));
        MuseLocalServerManagerInjector.injectTemplateManager(instance, DoubleCheck.lazy(templateManagerProvider));
        MuseLocalServerManagerInjector.injectServerController(instance, DoubleCheck.lazy(serverControllerProvider));
        MuseLocalServerManagerInjector.injectServerAddressManager(instance, DoubleCheck.lazy(serverAddressManagerProvider));
        MuseLocalServerManagerInjector.injectTemplateCache(instance, DoubleCheck.lazy(templateCacheProvider));
        MuseLocalServerManagerInjector.injectPlaceManager(instance, DoubleCheck.lazy(placeManagerProvider));
        MuseLocalServerManagerInjector.injectZeroconfManager(instance, DoubleCheck.lazy(zeroconfManagerProvider));
        MuseLocalServerManagerInjector.injectMediaSpaceManager(instance, DoubleCheck.lazy(mediaSpaceManagerProvider));
        MuseLocalServerManagerInjector.injectLocalServerLauncher(instance, DoubleCheck.lazy(localServerLauncherProvider));
        MuseLocalServerManagerInjector.injectPingService(instance, DoubleCheck.lazy(pingServiceProvider));
        MuseLocalServerManagerInjector.injectHttpServerManager(instance, DoubleCheck.lazy(httpServerManagerProvider));
        MuseLocalServerManagerInjector.injectHttpServerListenerRegistry(instance, DoubleCheck.lazy(httpServerListenerRegistryProvider));
        MuseLocalServerManagerInjector.injectDeviceNameProvider(instance, DoubleCheck.lazy(deviceNameProvider));
        MuseLocalServerManagerInjector.injectLocalServerEventListener(instance, DoubleCheck.lazy(localServerEventListenerProvider));
        MuseLocalServerManagerInjector.injectShutdownNotifier(instance, DoubleCheck.lazy(shutdownNotifierProvider));
        MuseLocalServerManagerInjector.injectSystemServiceManager(instance, DoubleCheck.lazy(systemServiceManagerProvider));
        MuseLocalServerManagerInjector.injectNetworkStatusChecker(instance, DoubleCheck.lazy(networkStatusCheckerProvider));
        MuseLocalServerManagerInjector.injectStorageDirectoryProvider(instance, DoubleCheck.lazy(storageDirectoryProvider));
        // By now every one of the manager's twenty Lazy fields is set.
        return instance;
    }

    /**
     * Only calls the constructor, so the same argument order applies and nothing is resolved.
     */
    public static MuseLocalServerManagerFactory create(Provider<Application> applicationProvider,
                                                       Provider<DeviceSessionManager> boxApiProvider,
                                                       Provider<DeviceIdManager> settingsManagerProvider,
                                                       Provider<QrcodeViewModel> qrCodeManagerProvider,
                                                       Provider<SkinManager> templateManagerProvider,
                                                       Provider<SkinBannerRepository> serverControllerProvider,
                                                       Provider<SysConfigManager> serverAddressManagerProvider,
                                                       Provider<CacheCleaner> templateCacheProvider,
                                                       Provider<RegionStreamClient> placeManagerProvider,
                                                       Provider<LocalServerManager> zeroconfManagerProvider,
                                                       Provider<ContentPreloader> mediaSpaceManagerProvider,
                                                       Provider<PlatformSigner> localServerLauncherProvider,
                                                       Provider<ErrorMessages> pingServiceProvider,
                                                       Provider<HttpServerManager> httpServerManagerProvider,
                                                       Provider<LoginManager> httpServerListenerRegistryProvider,
                                                       Provider<StoreMaterialManager> deviceNameProvider,
                                                       Provider<AgeTestManager> localServerEventListenerProvider,
                                                       Provider<ImaxCommandReporter> shutdownNotifierProvider,
                                                       Provider<SystemCtrlManager> systemServiceManagerProvider,
                                                       Provider<PlayerManager> networkStatusCheckerProvider,
                                                       Provider<StorageDeviceManager> storageDirectoryProvider) {
        return new MuseLocalServerManagerFactory(applicationProvider, boxApiProvider, settingsManagerProvider, qrCodeManagerProvider, templateManagerProvider, serverControllerProvider, serverAddressManagerProvider, templateCacheProvider, placeManagerProvider, zeroconfManagerProvider, mediaSpaceManagerProvider, localServerLauncherProvider, pingServiceProvider, httpServerManagerProvider, httpServerListenerRegistryProvider, deviceNameProvider, localServerEventListenerProvider, shutdownNotifierProvider, systemServiceManagerProvider, networkStatusCheckerProvider, storageDirectoryProvider);
    }

    /**
     * Passes the stored providers unchanged, so every call builds a new manager with fresh
     * DoubleCheck wrappers.
     */
    public MuseLocalServerManager provideMuseLocalServerManager() {
        return createMuseLocalServerManager(applicationProvider, boxApiProvider, settingsManagerProvider, qrCodeManagerProvider, templateManagerProvider, serverControllerProvider, serverAddressManagerProvider, templateCacheProvider, placeManagerProvider, zeroconfManagerProvider, mediaSpaceManagerProvider, localServerLauncherProvider, pingServiceProvider, httpServerManagerProvider, httpServerListenerRegistryProvider, deviceNameProvider, localServerEventListenerProvider, shutdownNotifierProvider, systemServiceManagerProvider, networkStatusCheckerProvider, storageDirectoryProvider);
    }

    /**
     * The Factory entry point. It returns the manager typed as Object, so callers must cast.
     */
    @Override
    public Object get() {
        // Both entry points build managers the same way; the typed method avoids the cast.
        return provideMuseLocalServerManager();
    }
}
