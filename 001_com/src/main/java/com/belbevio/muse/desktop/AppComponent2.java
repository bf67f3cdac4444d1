package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import dagger.Lazy;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Activity;
import android.app.Application;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.room.Room;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.belbevio.muse.desktop.db.AppDatabase;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.feature.template.TemplateLoader;
import com.belbevio.muse.desktop.feature.template.TemplateModuleInjector;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.ui.base.BaseActivityInjector;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragmentHelper;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.license.OttExpiredFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttExpiredFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns.DnsFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns.OttSdkDnsSettingFragment;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.belbevio.muse.desktop.ui.base.BaseFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFieldSetters;
import com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragment;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.belbevio.muse.localserver.MlsService;
import com.belbevio.muse.localserver.MlsServiceInjector;

import java.util.Collections;
import java.util.Map;

import okhttp3.CookieJar;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The app's dependency graph: one provider per singleton (each built once, on first use, from the
 * modules and the classes' own constructors and factories), the injectors of the activities, the
 * service and the fragments, and the view-model factory. App gets it from
 * {@code AppComponent2.buildMap().application(app).build().inject(app)}.
 * A fragment is injected when MainActivity's fragment map has its class: one entry in
 * fragmentInjectors() and one inject method each.
 */
public final class AppComponent2 implements AppComponent {
    private final AppModule appModule;
    private final NetworkModule networkModule;
    private Application application;
    private Provider<Application> applicationProvider;
    private Provider<Gson> gsonProvider;
    private Provider<ConfigStore> configStoreProvider;
    private Provider<DesktopDataStore> desktopDataStoreProvider;
    private Provider<TrustAllCertsManager> trustAllCertsManagerProvider;
    private Provider<CookieJar> cookieJarProvider;
    private Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;
    private Provider<MuseHttpClient> museHttpClientProvider;
    private Provider<SystemCtrlManager> systemCtrlManagerProvider;
    private Provider<ManagerServiceClient> managerServiceClientProvider;
    private Provider<DeviceServiceManager> deviceServiceManagerProvider;
    private Provider<PlayerManager> playerManagerProvider;
    private Provider<PlayerManager2> playerManager2Provider;
    private Provider<MicManager> micManagerProvider;
    private Provider<OnlineManager> onlineManagerProvider;
    private Provider<HardwareMuteController> hardwareMuteControllerProvider;
    private Provider<DeviceIdManager> deviceIdManagerProvider;
    private Provider<ConfigurationLoader> configurationLoaderProvider;
    private Provider<HttpServerManager> httpServerManagerProvider;
    private Provider<SettingsNavigator> settingsNavigatorProvider;
    private Provider<KeyCtrlManager> keyCtrlManagerProvider;
    private Provider<DisplayController> displayControllerProvider;
    private Provider<PermissionManager> permissionManagerProvider;
    private Provider<VodStateController> vodStateControllerProvider;
    private Provider<VideoController> videoControllerProvider;
    private Provider<MarketManager> marketManagerProvider;
    private Provider<LanguageManager> languageManagerProvider;
    private Provider<ErrorMessages> errorMessagesProvider;
    private Provider<OttInputManager> ottInputManagerProvider;
    private Provider<MainCtrlView> mainCtrlViewProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private Provider<AppDatabase> appDatabaseProvider;
    private Provider<SongLanguageProvider> songLanguageProviderProvider;
    private Provider<DbApi> dbApiProvider;
    private Provider<MediaRepository> mediaRepositoryProvider;
    private Provider<LocalServerManager> localServerManagerProvider;
    private Provider<StorageDeviceManager> storageDeviceManagerProvider;
    private Provider<AiPreferences> aiPreferencesProvider;
    private Provider<SysConfigManager> sysConfigManagerProvider;
    private Provider<VolumeManager2> volumeManager2Provider;
    private Provider<UpgradeChecker> upgradeCheckerProvider;
    private Provider<ServiceContext> serviceContextProvider;
    private Provider<QrcodeViewModel> qrcodeViewModelProvider;
    private Provider<LicenseRepository> licenseRepositoryProvider;
    private Provider<LicenseViewModel> licenseViewModelProvider;
    private Provider<TemplateLoader> templateLoaderProvider;
    private Provider<SkinPackageRepository> skinPackageRepositoryProvider;
    private Provider<SkinManager> skinManagerProvider;
    private Provider<TitanManager> titanManagerProvider;
    private Provider<AppStoreManager> appStoreManagerProvider;
    private Provider<MediaManager> mediaManagerProvider;
    private Provider<EftVolumeManager> eftVolumeManagerProvider;
    private Provider<LightCtrl> lightCtrlProvider;
    private Provider<AudioEqController> audioEqControllerProvider;
    private Provider<MicSoundDetector> micSoundDetectorProvider;
    private Provider<RoomStateController> roomStateControllerProvider;
    private Provider<OttMainPresenter> ottMainPresenterProvider;
    private Provider<PlatformSigner> platformSignerProvider;
    private Provider<MuseSocketClient> museSocketClientProvider;
    private Provider<DeviceSessionManager> deviceSessionManagerProvider;
    private Provider<LoginManager> loginManagerProvider;
    private Provider<ReportService> reportServiceProvider;
    private Provider<SongRepository> songRepositoryProvider;
    private Provider<SingerRepository> singerRepositoryProvider;
    private Provider<PlaylistService> playlistServiceProvider;
    private Provider<LocalMovieService> localMovieServiceProvider;
    private Provider<RoomController> roomControllerProvider;
    private Provider<PubPlayService> pubPlayServiceProvider;
    private Provider<PubPlayController> pubPlayControllerProvider;
    private Provider<DefaultSongPlaylist> defaultSongPlaylistProvider;
    private Provider<PubPlaySongPlaylist> pubPlaySongPlaylistProvider;
    private Provider<MarqueeController> marqueeControllerProvider;
    private Provider<ContentPreloader> contentPreloaderProvider;
    private Provider<DbVersionService> dbVersionServiceProvider;
    private Provider<DiscoPlayManager> discoPlayManagerProvider;
    private Provider<RegionStreamClient> regionStreamClientProvider;
    private Provider<SongRecordManager> songRecordManagerProvider;
    private Provider<MediaVideoController> mediaVideoControllerProvider;
    private Provider<AgeTestManager> ageTestManagerProvider;
    private Provider<UDiskPlayManager> uDiskPlayManagerProvider;
    private Provider<VideoBroadcastManager> videoBroadcastManagerProvider;
    private Provider<ImaxCommandReporter> imaxCommandReporterProvider;
    private Provider<CavcaQrcodeManager> cavcaQrcodeManagerProvider;
    private Provider<SkinBannerRepository> skinBannerRepositoryProvider;
    private Provider<CacheCleaner> cacheCleanerProvider;
    private Provider<StoreMaterialManager> storeMaterialManagerProvider;

    private AppComponent2(Builder builder) {
        this.appModule = builder.appModule;
        this.networkModule = builder.networkModule;
        initialize(builder);
    }

    /** The component's builder (Dagger's builder()). */
    public static Builder buildMap() {
        return new Builder();
    }

    private void initialize(Builder builder) {
        application = builder.application;
        applicationProvider = InstanceFactory.create(builder.application);
        gsonProvider = DoubleCheck.provider(networkModule::createClientDefaults);
        configStoreProvider = DoubleCheck.provider(() -> new ConfigStore(gsonProvider.get()));
        desktopDataStoreProvider = DoubleCheck.provider(() -> appModule.provideDatabase(application, configStoreProvider.get()));
        trustAllCertsManagerProvider = DoubleCheck.provider(() -> networkModule.createTrustManager(application));
        cookieJarProvider = DoubleCheck.provider(() -> networkModule.createCookieJar(desktopDataStoreProvider.get()));
        httpLoggingInterceptorProvider = DoubleCheck.provider(networkModule::createLoggingInterceptor);
        museHttpClientProvider = DoubleCheck.provider(() -> appModule.provideNetworkClient(application, cookieJarProvider.get(),
                trustAllCertsManagerProvider.get(), httpLoggingInterceptorProvider.get(), configStoreProvider.get()));
        systemCtrlManagerProvider = DoubleCheck.provider(() -> new SystemCtrlManager(application));
        managerServiceClientProvider = DoubleCheck.provider(() -> new ManagerServiceClient(application));
        deviceServiceManagerProvider = DoubleCheck.provider(() -> new DeviceServiceManager(application));
        playerManagerProvider = DoubleCheck.provider(() -> new PlayerManager(desktopDataStoreProvider.get()));
        playerManager2Provider = DoubleCheck.provider(() -> new PlayerManager2(application, deviceServiceManagerProvider.get()));
        micManagerProvider = DoubleCheck.provider(() -> new MicManager(application, DoubleCheck.lazy(playerManager2Provider)));
        onlineManagerProvider = DoubleCheck.provider(OnlineManager::new);
        hardwareMuteControllerProvider = DoubleCheck.provider(() -> new HardwareMuteController(systemCtrlManagerProvider.get()));
        deviceIdManagerProvider = DoubleCheck.provider(() -> new DeviceIdManager(application, desktopDataStoreProvider.get()));
        configurationLoaderProvider = DoubleCheck.provider(ConfigurationLoaderFactory::newLoader);
        httpServerManagerProvider = DoubleCheck.provider(() -> com.belbevio.muse.desktop.network.httpserver.HttpServerManagerFactory.createManager(
                museHttpClientProvider, gsonProvider, playerManagerProvider, desktopDataStoreProvider));
        settingsNavigatorProvider = DoubleCheck.provider(() -> SettingsNavigatorFactory.createNavigator(httpServerManagerProvider));
        keyCtrlManagerProvider = DoubleCheck.provider(this::newKeyCtrlManager);
        displayControllerProvider = DoubleCheck.provider(this::newDisplayController);
        permissionManagerProvider = DoubleCheck.provider(() -> PermissionManagerFactory.providePermissionManager(
                applicationProvider, displayControllerProvider, settingsNavigatorProvider));
        vodStateControllerProvider = DoubleCheck.provider(VodStateControllerFactory::provideInstance);
        videoControllerProvider = DoubleCheck.provider(VideoController::new);
        marketManagerProvider = DoubleCheck.provider(() -> MarketManagerFactory.provideMarketManager(
                applicationProvider, videoControllerProvider, museHttpClientProvider, deviceIdManagerProvider));
        languageManagerProvider = DoubleCheck.provider(() -> LanguageManagerFactory.provideLanguageManager(
                desktopDataStoreProvider, managerServiceClientProvider));
        errorMessagesProvider = DoubleCheck.provider(this::newErrorMessages);
        ottInputManagerProvider = DoubleCheck.provider(OttInputManager::new);
        viewModelFactoryProvider = DoubleCheck.provider(() -> new MapViewModelFactory(viewModelProviders()));
        appDatabaseProvider = DoubleCheck.provider(() -> Room.databaseBuilder(application, AppDatabase.class, "desktop.db").build());
        songLanguageProviderProvider = DoubleCheck.provider(() -> SongLanguageProviderFactory.newInstance(applicationProvider));
        dbApiProvider = DoubleCheck.provider(() -> DbApiFactory.provideDbApi(museHttpClientProvider));
        mediaRepositoryProvider = DoubleCheck.provider(() -> MediaRepositoryFactory.provideRepository(applicationProvider, museHttpClientProvider,
                () -> appDatabaseProvider.get().getOrderMediaDao(), songLanguageProviderProvider));
        localServerManagerProvider = DoubleCheck.provider(() -> new LocalServerManager(application));
        storageDeviceManagerProvider = DoubleCheck.provider(() -> StorageDeviceManagerFactory.newInstance(httpServerManagerProvider, dbApiProvider,
                mediaRepositoryProvider, museHttpClientProvider, playerManagerProvider, localServerManagerProvider));
        aiPreferencesProvider = DoubleCheck.provider(() -> new AiPreferences(desktopDataStoreProvider.get(), museHttpClientProvider.get(), gsonProvider.get()));
        sysConfigManagerProvider = DoubleCheck.provider(() -> SysConfigManagerFactory.provideSysConfigManager(applicationProvider, desktopDataStoreProvider,
                aiPreferencesProvider, museHttpClientProvider, gsonProvider, marketManagerProvider, playerManagerProvider, httpServerManagerProvider));
        volumeManager2Provider = DoubleCheck.provider(() -> new VolumeManager2(application, sysConfigManagerProvider.get(), playerManagerProvider.get(),
                deviceServiceManagerProvider.get(), hardwareMuteControllerProvider.get(), micManagerProvider.get()));
        upgradeCheckerProvider = DoubleCheck.provider(this::newUpgradeChecker);
        serviceContextProvider = DoubleCheck.provider(this::newServiceContext);
        qrcodeViewModelProvider = DoubleCheck.provider(() -> new QrcodeViewModel(serviceContextProvider.get()));
        licenseRepositoryProvider = DoubleCheck.provider(() -> DeviceIdManagerFactory.newInstance(applicationProvider, museHttpClientProvider,
                () -> appDatabaseProvider.get().getLicenseDao(), deviceIdManagerProvider, configStoreProvider));
        licenseViewModelProvider = DoubleCheck.provider(() -> LicenseViewModelInjectFactory.newInstance(licenseRepositoryProvider,
                qrcodeViewModelProvider, mainCtrlViewProvider, settingsNavigatorProvider, sysConfigManagerProvider));
        templateLoaderProvider = DoubleCheck.provider(() -> new TemplateLoader(configStoreProvider.get(), application));
        skinPackageRepositoryProvider = DoubleCheck.provider(() -> SkinPackageRepositoryFactory.newInstance(museHttpClientProvider,
                deviceIdManagerProvider, () -> appDatabaseProvider.get().getSkinPackageDao()));
        skinManagerProvider = DoubleCheck.provider(this::newSkinManager);
        titanManagerProvider = DoubleCheck.provider(() -> UpdateTaskFactory.provide(applicationProvider, desktopDataStoreProvider, museHttpClientProvider,
                systemCtrlManagerProvider, managerServiceClientProvider, AppUpdateHelper::new));
        appStoreManagerProvider = DoubleCheck.provider(() -> AppInjectorFactory.provide(applicationProvider, museHttpClientProvider,
                systemCtrlManagerProvider, desktopDataStoreProvider, managerServiceClientProvider, playerManager2Provider, videoControllerProvider,
                titanManagerProvider, mainCtrlViewProvider));
        mediaManagerProvider = DoubleCheck.provider(() -> new MediaManager(DoubleCheck.lazy(PlayWhileDownloadManager::new),
                DoubleCheck.lazy(MediaDownloadManager::new)));
        eftVolumeManagerProvider = DoubleCheck.provider(() -> EftVolumeManagerFactory.newVolumeManager(desktopDataStoreProvider, deviceServiceManagerProvider));
        lightCtrlProvider = DoubleCheck.provider(LightCtrlProvider::newLightCtrl);
        audioEqControllerProvider = DoubleCheck.provider(() -> new AudioEqController(systemCtrlManagerProvider.get(), desktopDataStoreProvider.get()));
        micSoundDetectorProvider = DoubleCheck.provider(MicSoundDetector::new);
        roomStateControllerProvider = DoubleCheck.provider(() -> new RoomStateController(application, vodStateControllerProvider.get(),
                licenseViewModelProvider.get(), sysConfigManagerProvider.get(), settingsNavigatorProvider.get()));
        ottMainPresenterProvider = DoubleCheck.provider(() -> ComponentFactory2.buildPresenter(playerManager2Provider, storageDeviceManagerProvider,
                licenseViewModelProvider, desktopDataStoreProvider, videoControllerProvider, errorMessagesProvider, deviceServiceManagerProvider,
                mediaManagerProvider, keyCtrlManagerProvider, appStoreManagerProvider, settingsNavigatorProvider, volumeManager2Provider,
                eftVolumeManagerProvider, lightCtrlProvider, systemCtrlManagerProvider, vodStateControllerProvider, audioEqControllerProvider,
                micSoundDetectorProvider, roomStateControllerProvider, micManagerProvider));
        mainCtrlViewProvider = DoubleCheck.provider(() -> MainCtrlViewFactory.provideMainCtrlView(ottMainPresenterProvider));
        initializeModels();
    }

    /** The sign-in, the song lists, the room and the other services the main and launch view models use. */
    private void initializeModels() {
        platformSignerProvider = DoubleCheck.provider(() -> new PlatformSigner(application));
        museSocketClientProvider = DoubleCheck.provider(() -> appModule.provideWebSocketClient(networkModule.createHttpClient(
                httpLoggingInterceptorProvider.get(), cookieJarProvider.get(), trustAllCertsManagerProvider.get())));
        deviceSessionManagerProvider = DoubleCheck.provider(this::newDeviceSessionManager);
        loginManagerProvider = DoubleCheck.provider(this::newLoginManager);
        reportServiceProvider = DoubleCheck.provider(() -> {
            ReportService instance = new ReportService();
            instance.api = museHttpClientProvider.get();
            return instance;
        });
        songRepositoryProvider = DoubleCheck.provider(this::newSongRepository);
        singerRepositoryProvider = DoubleCheck.provider(() -> {
            SingerRepository instance = new SingerRepository();
            instance.service = museHttpClientProvider.get();
            instance.localSource = DoubleCheck.lazy(() -> new SingerFilterList(application));
            return instance;
        });
        playlistServiceProvider = DoubleCheck.provider(() -> {
            PlaylistService instance = new PlaylistService();
            instance.api = museHttpClientProvider.get();
            return instance;
        });
        localMovieServiceProvider = DoubleCheck.provider(() -> {
            LocalMovieService instance = new LocalMovieService();
            instance.api = museHttpClientProvider.get();
            return instance;
        });
        roomControllerProvider = DoubleCheck.provider(() -> {
            RoomServiceCtrl callManager = new RoomServiceCtrl(application);
            callManager.deviceService = deviceServiceManagerProvider.get();
            callManager.api = museHttpClientProvider.get();
            callManager.database = desktopDataStoreProvider.get();
            RoomController instance = new RoomController();
            instance.callManager = callManager;
            instance.roomApi = museHttpClientProvider.get();
            return instance;
        });
        pubPlayServiceProvider = DoubleCheck.provider(() -> {
            PubPlayService instance = new PubPlayService();
            instance.api = museHttpClientProvider.get();
            return instance;
        });
        pubPlayControllerProvider = DoubleCheck.provider(() -> {
            PubPlayController instance = new PubPlayController();
            instance.userInfo = vodStateControllerProvider.get();
            instance.pubPlayService = pubPlayServiceProvider.get();
            instance.httpServer = httpServerManagerProvider.get();
            return instance;
        });
        defaultSongPlaylistProvider = DoubleCheck.provider(() -> {
            DefaultSongPlaylist instance = new DefaultSongPlaylist();
            instance.songService = songRepositoryProvider.get();
            instance.userSession = sysConfigManagerProvider.get();
            return instance;
        });
        pubPlaySongPlaylistProvider = DoubleCheck.provider(() -> {
            PubPlaySongPlaylist instance = new PubPlaySongPlaylist();
            instance.songRepository = pubPlayServiceProvider.get();
            instance.database = desktopDataStoreProvider.get();
            instance.songService = songRepositoryProvider.get();
            return instance;
        });
        marqueeControllerProvider = DoubleCheck.provider(this::newMarqueeController);
        contentPreloaderProvider = DoubleCheck.provider(() -> {
            ContentPreloader instance = new ContentPreloader();
            instance.songRepository = mediaRepositoryProvider.get();
            instance.singerRepository = singerRepositoryProvider.get();
            instance.playlistRepository = playlistServiceProvider.get();
            instance.jsonParser = gsonProvider.get();
            return instance;
        });
        dbVersionServiceProvider = DoubleCheck.provider(() -> {
            DbVersionService instance = new DbVersionService();
            instance.service = dbApiProvider.get();
            return instance;
        });
        discoPlayManagerProvider = DoubleCheck.provider(() -> {
            DiscoPlayManager instance = new DiscoPlayManager();
            instance.downloadManager = marqueeControllerProvider.get();
            instance.musicApi = mediaRepositoryProvider.get();
            instance.discoReporter = reportServiceProvider.get();
            return instance;
        });
        regionStreamClientProvider = DoubleCheck.provider(RegionStreamClient::new);
        songRecordManagerProvider = DoubleCheck.provider(() -> {
            SongRecordManager instance = new SongRecordManager(new ShareManager(museHttpClientProvider.get(), regionStreamClientProvider.get()));
            instance.recordStore = DoubleCheck.lazy(mediaManagerProvider);
            return instance;
        });
        mediaVideoControllerProvider = DoubleCheck.provider(() -> {
            MediaVideoController instance = new MediaVideoController(playerManager2Provider.get());
            instance.playerState = sysConfigManagerProvider.get();
            instance.videoView = videoControllerProvider.get();
            instance.songPlayer = mainCtrlViewProvider.get();
            return instance;
        });
        ageTestManagerProvider = DoubleCheck.provider(() -> new AgeTestManager(application, museHttpClientProvider.get(),
                deviceIdManagerProvider.get(), managerServiceClientProvider.get()));
        uDiskPlayManagerProvider = DoubleCheck.provider(UDiskPlayManager::new);
        videoBroadcastManagerProvider = DoubleCheck.provider(() -> {
            VideoBroadcastManager instance = new VideoBroadcastManager();
            instance.broadcastApi = museHttpClientProvider.get();
            instance.deviceInfo = deviceIdManagerProvider.get();
            return instance;
        });
        imaxCommandReporterProvider = DoubleCheck.provider(() -> new ImaxCommandReporter(application, desktopDataStoreProvider.get(),
                museHttpClientProvider.get()));
        cavcaQrcodeManagerProvider = DoubleCheck.provider(() -> {
            CavcaQrcodeManager instance = new CavcaQrcodeManager();
            instance.api = museHttpClientProvider.get();
            instance.view = videoControllerProvider.get();
            return instance;
        });
        skinBannerRepositoryProvider = DoubleCheck.provider(() -> {
            SkinBannerRepository instance = new SkinBannerRepository();
            instance.api = museHttpClientProvider.get();
            instance.localSource = appDatabaseProvider.get().getSkinBannerDao();
            instance.database = desktopDataStoreProvider.get();
            return instance;
        });
        cacheCleanerProvider = DoubleCheck.provider(() -> {
            CacheCleaner instance = new CacheCleaner();
            instance.api = museHttpClientProvider.get();
            instance.application = application;
            instance.cacheDao = desktopDataStoreProvider.get();
            return instance;
        });
        storeMaterialManagerProvider = DoubleCheck.provider(() -> new StoreMaterialManager(application, museHttpClientProvider.get(),
                desktopDataStoreProvider.get(), systemCtrlManagerProvider.get(), skinManagerProvider.get()));
    }

    private DeviceSessionManager newDeviceSessionManager() {
        DeviceSessionManager instance = new DeviceSessionManager();
        instance.application = application;
        instance.networkInfo = localServerManagerProvider.get();
        instance.apiClient = museHttpClientProvider.get();
        instance.eventRegistry = DoubleCheck.lazy(museSocketClientProvider);
        instance.serializer = gsonProvider.get();
        instance.configRegistry = DoubleCheck.lazy(platformSignerProvider);
        return instance;
    }

    private LoginManager newLoginManager() {
        LoginManager instance = new LoginManager();
        instance.application = application;
        instance.dataStore = desktopDataStoreProvider.get();
        instance.deviceSession = DoubleCheck.lazy(deviceSessionManagerProvider);
        instance.deviceIdManager = DoubleCheck.lazy(deviceIdManagerProvider);
        return instance;
    }

    private SongRepository newSongRepository() {
        SongRepository instance = new SongRepository();
        MediaRepositoryInjector.injectApplication(instance, application);
        MediaRepositoryInjector.injectApi(instance, museHttpClientProvider.get());
        MediaRepositoryInjector.injectOrderDao(instance, appDatabaseProvider.get().getOrderMediaDao());
        MediaRepositoryInjector.injectLanguageSource(instance, DoubleCheck.lazy(songLanguageProviderProvider));
        return instance;
    }

    private MarqueeController newMarqueeController() {
        MarqueeController instance = new MarqueeController(application, desktopDataStoreProvider.get());
        MarqueesService apiService = new MarqueesService();
        apiService.api = museHttpClientProvider.get();
        instance.playState = vodStateControllerProvider.get();
        instance.apiService = apiService;
        instance.httpServer = httpServerManagerProvider.get();
        return instance;
    }

    private MainViewModel newMainViewModel() {
        return MainComponentFactory.newInstance(applicationProvider, mediaManagerProvider, skinManagerProvider,
                deviceSessionManagerProvider, reportServiceProvider, songRepositoryProvider, singerRepositoryProvider,
                playlistServiceProvider, localMovieServiceProvider, deviceIdManagerProvider, sysConfigManagerProvider,
                roomControllerProvider, httpServerManagerProvider, pubPlayControllerProvider, defaultSongPlaylistProvider,
                pubPlaySongPlaylistProvider, marqueeControllerProvider, licenseViewModelProvider, desktopDataStoreProvider,
                localServerManagerProvider, contentPreloaderProvider, loginManagerProvider, playerManager2Provider,
                storageDeviceManagerProvider, lightCtrlProvider, dbVersionServiceProvider, aiPreferencesProvider,
                qrcodeViewModelProvider, discoPlayManagerProvider, songRecordManagerProvider, mediaVideoControllerProvider,
                ageTestManagerProvider, uDiskPlayManagerProvider, videoBroadcastManagerProvider, imaxCommandReporterProvider,
                roomStateControllerProvider, cavcaQrcodeManagerProvider);
    }

    private MuseLocalServerManager newMuseLocalServerManager() {
        MuseLocalServerManager instance = new MuseLocalServerManager(application);
        instance.boxApi = DoubleCheck.lazy(deviceSessionManagerProvider);
        instance.settingsManager = DoubleCheck.lazy(deviceIdManagerProvider);
        instance.templateManager = DoubleCheck.lazy(skinManagerProvider);
        instance.qrCodeManager = DoubleCheck.lazy(qrcodeViewModelProvider);
        instance.serverController = DoubleCheck.lazy(skinBannerRepositoryProvider);
        instance.serverAddressManager = DoubleCheck.lazy(sysConfigManagerProvider);
        instance.templateCache = DoubleCheck.lazy(cacheCleanerProvider);
        instance.placeManager = DoubleCheck.lazy(regionStreamClientProvider);
        instance.zeroconfManager = DoubleCheck.lazy(localServerManagerProvider);
        instance.mediaSpaceManager = DoubleCheck.lazy(contentPreloaderProvider);
        instance.localServerLauncher = DoubleCheck.lazy(platformSignerProvider);
        instance.pingService = DoubleCheck.lazy(errorMessagesProvider);
        instance.shutdownNotifier = DoubleCheck.lazy(imaxCommandReporterProvider);
        instance.httpServerListenerRegistry = DoubleCheck.lazy(loginManagerProvider);
        instance.httpServerManager = DoubleCheck.lazy(httpServerManagerProvider);
        instance.deviceNameProvider = DoubleCheck.lazy(storeMaterialManagerProvider);
        instance.localServerEventListener = DoubleCheck.lazy(ageTestManagerProvider);
        instance.networkStatusChecker = DoubleCheck.lazy(playerManagerProvider);
        instance.systemServiceManager = DoubleCheck.lazy(systemCtrlManagerProvider);
        instance.storageDirectoryProvider = DoubleCheck.lazy(storageDeviceManagerProvider);
        return instance;
    }

    private KeyCtrlManager newKeyCtrlManager() {
        KeyCtrlManager instance = new KeyCtrlManager();
        EventSourceInjector.inject(instance, DoubleCheck.lazy(playerManagerProvider));
        return instance;
    }

    private DisplayController newDisplayController() {
        DisplayController instance = new DisplayController(application);
        DisplayControllerInjector.setConfig(instance, playerManagerProvider.get());
        return instance;
    }

    private UpgradeChecker newUpgradeChecker() {
        UpgradeChecker instance = new UpgradeChecker(application);
        DesktopStateBinder.injectApi(instance, museHttpClientProvider.get());
        DesktopStateBinder.injectSystemManager(instance, systemCtrlManagerProvider.get());
        DesktopStateBinder.injectFormatter(instance, configStoreProvider.get());
        return instance;
    }

    private SkinManager newSkinManager() {
        SkinManager instance = new SkinManager(application);
        TemplateModuleInjector.injectSkinManager(instance, appDatabaseProvider.get().getSkinPackageDao());
        TemplateModuleInjector.injectImageCache(instance, skinPackageRepositoryProvider.get());
        TemplateModuleInjector.injectTemplateLoader(instance, templateLoaderProvider.get());
        TemplateModuleInjector.injectGsonHelper(instance, configStoreProvider.get());
        return instance;
    }

    private ServiceContext newServiceContext() {
        ServiceContext instance = new ServiceContext();
        ServiceFieldInjector.injectApplication(instance, application);
        ServiceFieldInjector.injectRequestSender(instance, museHttpClientProvider.get());
        ServiceFieldInjector.injectAppModule(instance, deviceIdManagerProvider.get());
        ServiceFieldInjector.injectJsonSerializer(instance, gsonProvider.get());
        return instance;
    }

    private ErrorMessages newErrorMessages() {
        ErrorMessages instance = new ErrorMessages();
        ErrorMessagesInjector.setApplication(instance, application);
        return instance;
    }

    /** The view models that getViewModel hands out, by class. */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
        return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(2)
                .put(MainViewModel.class, this::newMainViewModel)
                .put(MuseLocalServerManager.class, this::newMuseLocalServerManager)
                .build();
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectors() {
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(2)
                .put(MainActivity.class, injectorFactory(MainActivitySubcomponentImpl::new))
                .put(AgeTestActivity.class, injector(this::injectAgeTestActivity))
                .build();
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> serviceInjectors() {
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(1)
                .put(MlsService.class, injector(this::injectMlsService))
                .build();
    }

    /**
     * A new injector is built from the activity map on each call. Nothing is cached.
     */
    private DispatchingAndroidInjector<Activity> activityInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(activityInjectors(), Collections.emptyMap());
    }

    /**
     * Like activityInjector, but built from the service map on each call.
     */
    private DispatchingAndroidInjector<Service> serviceInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(serviceInjectors(), Collections.emptyMap());
    }

    private static <T> Provider<AndroidInjector.Factory<?>> injectorFactory(AndroidInjector.Factory<T> factory) {
        return () -> factory;
    }

    /** An injector factory that hands out one members injector for every instance. */
    private static <T> Provider<AndroidInjector.Factory<?>> injector(AndroidInjector<T> members) {
        AndroidInjector.Factory<T> factory = instance -> members;
        return () -> factory;
    }

    /**
     * Entry point for the application object. It only forwards to injectApp.
     */
    @Override
    public void inject(App app) {
        injectApp(app);
    }

    private App injectApp(App instance) {
        instance.activityInjector = activityInjector();
        instance.serviceInjector = serviceInjector();
        instance.playerManagerLazy = DoubleCheck.lazy(playerManagerProvider);
        instance.micManagerLazy = DoubleCheck.lazy(micManagerProvider);
        instance.onlineManagerLazy = DoubleCheck.lazy(onlineManagerProvider);
        return instance;
    }

    /**
     * Sets the two dependencies through MlsServiceInjector. Both values come from the component's
     * provider fields.
     */
    private void injectMlsService(MlsService service) {
        MlsServiceInjector.setStorageDeviceManager(service, DoubleCheck.lazy(AppComponent2.this.storageDeviceManagerProvider));
        MlsServiceInjector.setDeviceRepository(service, DoubleCheck.lazy(AppComponent2.this.deviceIdManagerProvider));
    }

    /** AgeTestActivity hosts no injected fragments; it gets the view models and an empty fragment injector. */
    private void injectAgeTestActivity(AgeTestActivity activity) {
        BaseActivityInjector.setFragmentDispatcher(activity,
                DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), Collections.emptyMap()));
        BaseActivityInjector.setViewModelFactory(activity, viewModelFactoryProvider.get());
    }

    /** Sets the fields every dialog page (BaseDialogFragment) has. */
    private void injectBaseDialogFragment(BaseDialogFragment fragment) {
        BaseDialogFragmentHelper.setViewModelFactory(fragment, viewModelFactoryProvider.get());
        BaseDialogFragmentHelper.setKeyHandler(fragment, keyCtrlManagerProvider.get());
    }

    /** Sets the fields every page (BaseFragment) has. */
    private void injectBaseFragment(BaseFragment fragment) {
        BaseFragmentInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
        BaseFragmentInjector.setApplication(fragment, application);
        BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.lazy(videoControllerProvider));
        BaseFragmentInjector.setPageTracker(fragment, settingsNavigatorProvider.get());
        BaseFragmentInjector.setDialogManager(fragment, mainCtrlViewProvider.get());
    }

    /**
     * The injector of one MainActivity and of the fragments it hosts.
     */
    private final class MainActivitySubcomponentImpl implements AndroidInjector<MainActivity> {
        private MainActivitySubcomponentImpl(MainActivity activity) {
            Preconditions.checkNotNull(activity);
        }

        /** Maps each fragment class to the provider of its injector factory. */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectors() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(3)
                    .put(OttLaunchFragment.class, injector(this::injectOttLaunchFragment))
                    .put(OttExpiredFragment.class, injector(this::injectOttExpiredFragment))
                    .put(OttSdkDnsSettingFragment.class, injector(this::injectOttSdkDnsSettingFragment))
                    .build();
        }

        @Override
        public void inject(MainActivity activity) {
            BaseActivityInjector.setViewModelFactory(activity, viewModelFactoryProvider.get());
            BaseActivityInjector.setFragmentDispatcher(activity,
                    DispatchingAndroidInjector_Factory.newInstance(fragmentInjectors(), Collections.emptyMap()));
            MainActivityInjector.injectVideoPage(activity, DoubleCheck.lazy(videoControllerProvider));
            MainActivityInjector.injectVolumeManager2(activity, DoubleCheck.lazy(volumeManager2Provider));
            MainActivityInjector.injectConfigurationLoader(activity, DoubleCheck.lazy(configurationLoaderProvider));
            MainActivityInjector.injectDeviceIdManager(activity, DoubleCheck.lazy(deviceIdManagerProvider));
            MainActivityInjector.injectStorageDeviceManager(activity, DoubleCheck.lazy(storageDeviceManagerProvider));
            MainActivityInjector.injectKeyCtrlManager(activity, DoubleCheck.lazy(keyCtrlManagerProvider));
            MainActivityInjector.injectPlayerManager(activity, DoubleCheck.lazy(playerManagerProvider));
            MainActivityInjector.injectPlayerManager2(activity, DoubleCheck.lazy(playerManager2Provider));
            MainActivityInjector.injectPermissionManager(activity, DoubleCheck.lazy(permissionManagerProvider));
            MainActivityInjector.injectHttpServerSession(activity, DoubleCheck.lazy(httpServerManagerProvider));
            MainActivityInjector.injectManagerServiceClient(activity, DoubleCheck.lazy(managerServiceClientProvider));
            MainActivityInjector.injectDeviceServiceManager(activity, DoubleCheck.lazy(deviceServiceManagerProvider));
            MainActivityInjector.injectAppDatabase(activity, DoubleCheck.lazy(desktopDataStoreProvider));
            MainActivityInjector.injectUpgradeChecker(activity, DoubleCheck.lazy(upgradeCheckerProvider));
            MainActivityInjector.injectVodStateController(activity, DoubleCheck.lazy(vodStateControllerProvider));
            MainActivityInjector.injectHardwareMuteController(activity, DoubleCheck.lazy(hardwareMuteControllerProvider));
            MainActivityInjector.injectLicenseViewModel(activity, DoubleCheck.lazy(licenseViewModelProvider));
            MainActivityInjector.injectMarketManager(activity, DoubleCheck.lazy(marketManagerProvider));
            MainActivityInjector.injectDisplayController(activity, DoubleCheck.lazy(displayControllerProvider));
            MainActivityInjector.injectTemplateFeature(activity, DoubleCheck.lazy(skinManagerProvider));
            MainActivityInjector.injectAppStoreManager(activity, DoubleCheck.lazy(appStoreManagerProvider));
            MainActivityInjector.injectAppInitializer(activity, DoubleCheck.lazy(languageManagerProvider));
            MainActivityInjector.injectSettingsNavigator(activity, settingsNavigatorProvider.get());
            MainActivityInjector.injectSystemFeature(activity, DoubleCheck.lazy(systemCtrlManagerProvider));
            MainActivityInjector.injectJsonParser(activity, gsonProvider.get());
        }

        private void injectOttExpiredFragment(OttExpiredFragment fragment) {
            injectBaseDialogFragment(fragment);
            OttExpiredFragmentInjector.inject(fragment, settingsNavigatorProvider.get());
        }

        private void injectOttSdkDnsSettingFragment(OttSdkDnsSettingFragment fragment) {
            injectBaseDialogFragment(fragment);
            DnsFragmentBinder.setHttpServer(fragment, httpServerManagerProvider.get());
            DnsFragmentBinder.setDnsDatabase(fragment, desktopDataStoreProvider.get());
        }

        private void injectOttLaunchFragment(OttLaunchFragment fragment) {
            injectBaseFragment(fragment);
            OttLaunchFieldSetters.setLaunchStateObserver(fragment, DoubleCheck.lazy(deviceIdManagerProvider));
            OttLaunchFieldSetters.setLaunchErrorObserver(fragment, DoubleCheck.lazy(vodStateControllerProvider));
            OttLaunchFieldSetters.setLaunchDatabase(fragment, desktopDataStoreProvider.get());
            OttLaunchFieldSetters.setLaunchSystemManager(fragment, systemCtrlManagerProvider.get());
            OttLaunchFieldSetters.setLaunchConfig(fragment, ottInputManagerProvider.get());
            OttLaunchFieldSetters.setLaunchPresenter(fragment, displayControllerProvider.get());
            OttLaunchFieldSetters.setLaunchNavigator(fragment, errorMessagesProvider.get());
        }
    }

    /**
     * Hands out the view models by class; a class without a provider is an error.
     */
    private static final class MapViewModelFactory implements ViewModelProvider.Factory {
        private final Map<Class<? extends ViewModel>, Provider<ViewModel>> providers;

        MapViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
            this.providers = providers;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Provider<ViewModel> provider = providers.get(modelClass);
            if (provider == null) {
                throw new IllegalArgumentException("unknown view model class " + modelClass);
            }
            return (T) provider.get();
        }
    }

    /**
     * Takes the application and, optionally, the modules; build() fails without the application.
     */
    public static final class Builder implements AppComponent.Builder {
        private Application application;
        private AppModule appModule;
        private NetworkModule networkModule;

        private Builder() {
        }

        @Override
        public Builder application(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        @Override
        public AppComponent2 build() {
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            if (appModule == null) {
                appModule = new AppModule();
            }
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            return new AppComponent2(this);
        }
    }
}
