/*
 * Builds and holds the app's object graph by hand, in the shape Dagger generates. Each shared
 * object sits behind a DoubleCheck provider that runs its creation lambda on the first get() and
 * returns that same instance afterwards. initialize, initializeModels and initializeScreens only
 * create these holders, in one chain, so constructing the component builds no service. The lambdas
 * read the provider fields when they run, which lets a provider name a field assigned further
 * down. View models are built fresh on each request through MapViewModelFactory, while inject(App)
 * hands App dispatching injectors that route each activity, the service and, through a
 * per-activity subcomponent, each fragment to the method that sets its fields.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.base.main.MainFragment;
import com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.HomeTplFragment;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.HomeTplFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.playlist.PlayListFragment;
import com.belbevio.muse.desktop.ui.base.main.playlist.PlayListFragmentHelper;
import com.belbevio.muse.desktop.ui.base.main.quicksearch.QuickSearchFragment;
import com.belbevio.muse.desktop.ui.base.main.quicksearch.QuickSearchFragmentHelper;
import com.belbevio.muse.desktop.ui.base.main.rank.RankFragment;
import com.belbevio.muse.desktop.ui.base.main.rank.RankFragmentHelper;
import com.belbevio.muse.desktop.ui.base.main.singerlist.SingerListFragment;
import com.belbevio.muse.desktop.ui.base.main.singerlist.SingerListFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListBinder;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListFragment;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragmentInjector;
import com.belbevio.muse.desktop.feature.template.BannerImageLoader;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.AudioSyncFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.OttAudioSyncFragment;
import com.belbevio.muse.desktop.ui.ott.disco.OttDiscoFragment;
import com.belbevio.muse.desktop.ui.ott.disco.OttDiscoFragmentWiring;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttActivateFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttActivateFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.license.OttConnectAgentFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttConnectAgentNearExpiredFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttConnectAgentNearExpiredFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.license.OttGiftCodeExchangeFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttGiftCodeExchangeFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.license.OttGiftCodeLicenseFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttGiftCodeLicenseFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.license.OttLicenseInfoFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttLicenseInfoFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.license.OttRechargeFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttRechargeFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.license.OttRechargeSuccessFragment;
import com.belbevio.muse.desktop.ui.ott.license.PaysingRechargeFragment;
import com.belbevio.muse.desktop.ui.ott.license.VipExperienceFragment;
import com.belbevio.muse.desktop.ui.ott.license.VipExperienceFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.network.NoNetworkDialogBinder;
import com.belbevio.muse.desktop.ui.ott.network.NoNetworkDialogFragment;
import com.belbevio.muse.desktop.ui.ott.orderlist.OttOrderListBinder;
import com.belbevio.muse.desktop.ui.ott.orderlist.OttOrderListFragment;
import com.belbevio.muse.desktop.ui.ott.playlist.OttPlayListFragment;
import com.belbevio.muse.desktop.ui.ott.quicksearch.OttQuickSearchFragment;
import com.belbevio.muse.desktop.ui.ott.quicksearch.OttQuickSearchFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.rank.OttRankFragment;
import com.belbevio.muse.desktop.ui.ott.rank.RankFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.serialno.OttActivateSerialNoFragment;
import com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragment;
import com.belbevio.muse.desktop.ui.ott.setting.OttSettingsInjector;
import com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigFragment;
import com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigInjector;
import com.belbevio.muse.desktop.ui.ott.setting.displaymode.TvDisplayModeFragment;
import com.belbevio.muse.desktop.ui.ott.setting.displaymode.TvDisplayModeFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.setting.network.ethernet.OttEthernetFragment;
import com.belbevio.muse.desktop.ui.ott.setting.network.ethernet.OttEthernetFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.setting.network.networktest.OttNetworkTestFragment;
import com.belbevio.muse.desktop.ui.ott.setting.network.wifi.OttWifiFragment;
import com.belbevio.muse.desktop.ui.ott.setting.pubplay.OttAddPubPlayFragment;
import com.belbevio.muse.desktop.ui.ott.setting.pubplay.OttAddPubPlayFragmentFieldSetter;
import com.belbevio.muse.desktop.ui.ott.setting.pubplay.OttSettingPubPlayFragment;
import com.belbevio.muse.desktop.ui.ott.setting.pubplay.OttSettingPubPlayFragmentFieldSetter;
import com.belbevio.muse.desktop.ui.ott.setting.screen.OttSettingScreenFragment;
import com.belbevio.muse.desktop.ui.ott.setting.udisk.FragmentInjector;
import com.belbevio.muse.desktop.ui.ott.setting.udisk.OttUdiskAddSongFragment;
import com.belbevio.muse.desktop.ui.ott.setting.ui.OttSettingMarqueeFragment;
import com.belbevio.muse.desktop.ui.ott.singerlist.OttSingerListFragment;
import com.belbevio.muse.desktop.ui.ott.singerlist.OttSingerListFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragment;
import com.belbevio.muse.desktop.ui.ott.songlist.SongListFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.songrecommend.OttSongListRecommendFragment;
import com.belbevio.muse.desktop.ui.ott.songrecommend.RecommendFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.udiskplay.OttUDiskPlayFragment;
import com.belbevio.muse.desktop.ui.ott.udiskplay.UDiskFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.usermv.OttUserMvFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.appstore.TabsTraditionAppStoreFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.disco.TabsTraditionDiscoFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.home.TabsTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.main.TabsTraditionMainFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.playlist.TabsTraditionPlayListFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.quicksearch.TabsTraditionQuickSearchFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.rank.TabsTraditionRankFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.TabsTraditionSettingsFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.network.ethernet.TabsTraditionEthernetFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.network.wifi.TabsTraditionWifiFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.screen.TabsTraditionSettingScreenFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.singerlist.TabsTraditionSingerListFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.songlist.TabsTraditionSongListFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.udiskplay.TabsTraditionUDiskPlayFragment;
import com.belbevio.muse.desktop.ui.tradition.appstore.TraditionAppStoreFragment;
import com.belbevio.muse.desktop.ui.tradition.disco.TraditionDiscoFragment;
import com.belbevio.muse.desktop.ui.tradition.home.KtvTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.home.TraditionHomeInjector;
import com.belbevio.muse.desktop.ui.tradition.home.TraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainInjector;
import com.belbevio.muse.desktop.ui.tradition.orderlist.TraditionOrderListFragment;
import com.belbevio.muse.desktop.ui.tradition.orderlist.TraditionOrderListInjector;
import com.belbevio.muse.desktop.ui.tradition.playlist.TraditionPlayListFragment;
import com.belbevio.muse.desktop.ui.tradition.quicksearch.TraditionQuickSearchFragment;
import com.belbevio.muse.desktop.ui.tradition.rank.TraditionRankFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.TraditionSettingsFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.network.ethernet.TraditionEthernetFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.network.wifi.TraditionWifiFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.screen.TraditionSettingScreenFragment;
import com.belbevio.muse.desktop.ui.tradition.singerlist.TraditionSingerListFragment;
import com.belbevio.muse.desktop.ui.tradition.songlist.TraditionSongListFragment;
import com.belbevio.muse.desktop.ui.tradition.udiskplay.TraditionUDiskPlayFragment;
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
    /**
     * Supplies provideDatabase, provideNetworkClient and provideWebSocketClient. Builder.build
     * puts in a new AppModule when none was given, so this is never null. Its methods are only
     * called inside provider lambdas, so each runs at most once, on the first get() of its
     * provider.
     */
    private final AppModule appModule;
    /**
     * Must be assigned before initialize runs: networkModule::createClientDefaults and
     * networkModule::createLoggingInterceptor capture this reference when the method reference is
     * evaluated. A null here would therefore fail with a NullPointerException at that line rather
     * than on first use; build rules that out by creating a default module.
     */
    private final NetworkModule networkModule;
    /**
     * The same Application the builder received. Lambdas that need a plain Application read this
     * field, while factories that take a Provider get applicationProvider instead.
     */
    private Application application;
    /**
     * An InstanceFactory returns its one stored instance on every get(), so it is not wrapped in
     * DoubleCheck: there is nothing to build.
     */
    private Provider<Application> applicationProvider;
    /**
     * From here on, each field is assigned once, by initialize, initializeModels or
     * initializeScreens, to a DoubleCheck provider. DoubleCheck guards the first creation with
     * double-checked locking, so two threads calling get() together still see one instance.
     */
    private Provider<Gson> gsonProvider;
    private Provider<ConfigStore> configStoreProvider;
    private Provider<DesktopDataStore> desktopDataStoreProvider;
    private Provider<TrustAllCertsManager> trustAllCertsManagerProvider;
    private Provider<CookieJar> cookieJarProvider;
    private Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;
    /**
     * The shared HTTP client, which many services and view models below take. Whichever of them is
     * built first also builds the cookie jar, trust manager, logging interceptor and config store
     * this client is made from.
     */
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
    /**
     * Built once, holding the view-model map that viewModelProviders creates at that first get().
     * MainActivity, AgeTestActivity, every base page and every base dialog receive this same
     * factory.
     */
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
    private Provider<ShareManager> shareManagerProvider;
    private Provider<com.belbevio.muse.desktop.feature.ai.AiManager> aiManagerProvider;
    private Provider<AiSongRepository> aiSongRepositoryProvider;
    private Provider<BannerImageLoader> bannerImageLoaderProvider;
    private Provider<ChargeManager> chargeManagerProvider;
    private Provider<FireAlarmPlayer> fireAlarmPlayerProvider;
    private Provider<InnerAppUpdater> innerAppUpdaterProvider;
    private Provider<MuseDbManager> museDbManagerProvider;
    private Provider<PlayerMonitor> playerMonitorProvider;
    private Provider<PlaylistAdvertManager> playlistAdvertManagerProvider;
    private Provider<PreloadManager> preloadManagerProvider;
    private Provider<ScreenshotHelper> screenshotHelperProvider;
    private Provider<SettingsPageManager> settingsPageManagerProvider;
    private Provider<SingerSimilarManager> singerSimilarManagerProvider;
    private Provider<SongCommentRepository> songCommentRepositoryProvider;
    private Provider<SongScoreManager> songScoreManagerProvider;
    private Provider<SwitchReceiver> switchReceiverProvider;
    private Provider<MonitorUploader> monitorUploaderProvider;
    private Provider<com.belbevio.muse.desktop.feature.ai.MiTokenManager> miTokenManagerProvider;

    /**
     * The modules are copied before initialize because the provider lambdas and bound method
     * references created there dereference these final fields.
     */
    private AppComponent2(Builder builder) {
        this.appModule = builder.appModule;
        this.networkModule = builder.networkModule;
        initialize(builder);
    }

    /** The component's builder (Dagger's builder()). */
    public static Builder buildMap() {
        // Returns a new Builder on each call; nothing is shared between builders or between the
        // components they build.
        return new Builder();
    }

    /**
     * Creates the provider holders without calling get() on any of them, so no service is built
     * here. Each lambda reads fields at call time, so a provider may name one assigned later in
     * this method or in initializeModels and initializeScreens, as managerServiceClientProvider
     * does with playerManager2Provider. The chain only has to finish before anyone calls get(),
     * and the constructor runs it to completion.
     */
    private void initialize(Builder builder) {
        // Set before any lambda is created. The lambdas below that read application rely on the
        // builder having rejected a null value.
        application = builder.application;
        applicationProvider = InstanceFactory.create(builder.application);
        gsonProvider = DoubleCheck.provider(networkModule::createClientDefaults);
        // Example of the lazy chain: the first configStoreProvider.get() calls gsonProvider.get(),
        // which runs createClientDefaults once, and then constructs ConfigStore. A second get()
        // returns the stored ConfigStore without touching Gson again.
        configStoreProvider = DoubleCheck.provider(() -> new ConfigStore(gsonProvider.get()));
        // On first use this pulls configStore, and through it Gson, then asks AppModule for the
        // data store. Many later providers share this one DesktopDataStore.
        desktopDataStoreProvider = DoubleCheck.provider(() -> appModule.provideDatabase(application, configStoreProvider.get()));
        trustAllCertsManagerProvider = DoubleCheck.provider(() -> networkModule.createTrustManager(application));
        // The cookie jar is built over the DesktopDataStore, so the first network client also
        // builds the data store.
        cookieJarProvider = DoubleCheck.provider(() -> networkModule.createCookieJar(desktopDataStoreProvider.get()));
        httpLoggingInterceptorProvider = DoubleCheck.provider(networkModule::createLoggingInterceptor);
        // Trace of a first get(): cookieJar builds desktopDataStore, which builds configStore and
        // Gson. Then the trust manager, the logging interceptor and configStore (already built, so
        // reused) are fetched, and provideNetworkClient runs once with the application and all
        // four.
        museHttpClientProvider = DoubleCheck.provider(() -> appModule.provideNetworkClient(application, cookieJarProvider.get(),
                trustAllCertsManagerProvider.get(), httpLoggingInterceptorProvider.get(), configStoreProvider.get()));
        systemCtrlManagerProvider = DoubleCheck.provider(() -> new SystemCtrlManager(application));
        // Passes Providers, not values, so the factory receives playerManager2Provider and
        // appStoreManagerProvider without building them. appStoreManagerProvider takes
        // managerServiceClientProvider back, and a value argument here would need that object
        // built before this one exists.
        managerServiceClientProvider = DoubleCheck.provider(() -> ScreenshotPresenterFactory.providePresenter(applicationProvider, playerManager2Provider,
                appStoreManagerProvider));
        deviceServiceManagerProvider = DoubleCheck.provider(() -> new DeviceServiceManager(application));
        playerManagerProvider = DoubleCheck.provider(() -> new PlayerManager(desktopDataStoreProvider.get()));
        // Takes 23 arguments, among them a Provider lambda for the original-accompaniment
        // controller. That lambda is not wrapped in DoubleCheck, so every get() on it calls
        // buildController again. volumeManager2 (through micManager) and mediaManager lead back to
        // playerManager2Provider, which is why all of them are passed unbuilt.
        playerManager2Provider = DoubleCheck.provider(() -> PlayerControllerFactory.provideMainPlayer(applicationProvider, deviceServiceManagerProvider,
                playerManagerProvider, volumeManager2Provider, vodStateControllerProvider, lightCtrlProvider, mainCtrlViewProvider, mediaManagerProvider,
                songScoreManagerProvider, songRecordManagerProvider, songCommentRepositoryProvider, localServerManagerProvider, desktopDataStoreProvider,
                () -> OriginAccompControllerProvider.buildController(aiPreferencesProvider, volumeManager2Provider), hardwareMuteControllerProvider,
                playerMonitorProvider, imaxCommandReporterProvider, micSoundDetectorProvider, aiManagerProvider, licenseViewModelProvider,
                fireAlarmPlayerProvider, chargeManagerProvider, pubPlaySongPlaylistProvider));
        // Closes a loop: playerManager2 takes volumeManager2Provider, volumeManager2 takes
        // micManagerProvider, and MicManager takes playerManager2 back. DoubleCheck.lazy defers
        // that last lookup until MicManager first calls get(), so constructing MicManager does not
        // re-enter a playerManager2 build that may still be running.
        micManagerProvider = DoubleCheck.provider(() -> new MicManager(application, DoubleCheck.lazy(playerManager2Provider)));
        // Has no dependencies. App receives it through a Lazy, so it is only built when App first
        // asks for it.
        onlineManagerProvider = DoubleCheck.provider(OnlineManager::new);
        // Built on the system control manager, which is created here on first use if nothing
        // needed it before.
        hardwareMuteControllerProvider = DoubleCheck.provider(() -> new HardwareMuteController(systemCtrlManagerProvider.get()));
        deviceIdManagerProvider = DoubleCheck.provider(() -> new DeviceIdManager(application, desktopDataStoreProvider.get()));
        // A no-argument factory method serves as the creation step; like every DoubleCheck lambda,
        // it runs once.
        configurationLoaderProvider = DoubleCheck.provider(ConfigurationLoaderFactory::newLoader);
        // The HTTP server manager's factory gets providers for the client, Gson, the player
        // manager and the data store, and decides itself when to build them.
        httpServerManagerProvider = DoubleCheck.provider(() -> com.belbevio.muse.desktop.network.httpserver.HttpServerManagerFactory.createManager(
                museHttpClientProvider, gsonProvider, playerManagerProvider, desktopDataStoreProvider));
        // Depends only on the HTTP server manager's provider. injectBaseFragment hands this
        // navigator, built, to every page.
        settingsNavigatorProvider = DoubleCheck.provider(() -> SettingsNavigatorFactory.createNavigator(httpServerManagerProvider));
        // Bound method references: the component's own new* method runs on first get(), so these
        // objects get their fields from the helper methods further down rather than from a module.
        keyCtrlManagerProvider = DoubleCheck.provider(this::newKeyCtrlManager);
        displayControllerProvider = DoubleCheck.provider(this::newDisplayController);
        permissionManagerProvider = DoubleCheck.provider(() -> PermissionManagerFactory.providePermissionManager(
                applicationProvider, displayControllerProvider, settingsNavigatorProvider));
        vodStateControllerProvider = DoubleCheck.provider(VodStateControllerFactory::provideInstance);
        // The video presenter factory gets twelve providers, among them playerManager2Provider and
        // qrcodeViewModelProvider, none of which this line builds.
        videoControllerProvider = DoubleCheck.provider(() -> com.belbevio.muse.desktop.ui.video.VideoPresenterFactory.newVideoPresenter(deviceServiceManagerProvider,
                displayControllerProvider, volumeManager2Provider, desktopDataStoreProvider, playerManagerProvider, playerManager2Provider, applicationProvider,
                qrcodeViewModelProvider, vodStateControllerProvider, mediaManagerProvider, videoBroadcastManagerProvider, systemCtrlManagerProvider));
        marketManagerProvider = DoubleCheck.provider(() -> MarketManagerFactory.provideMarketManager(
                applicationProvider, videoControllerProvider, museHttpClientProvider, deviceIdManagerProvider));
        languageManagerProvider = DoubleCheck.provider(() -> LanguageManagerFactory.provideLanguageManager(
                desktopDataStoreProvider, managerServiceClientProvider));
        // ErrorMessages only needs the application, which newErrorMessages sets.
        errorMessagesProvider = DoubleCheck.provider(this::newErrorMessages);
        ottInputManagerProvider = DoubleCheck.provider(OttInputManager::new);
        // Calls viewModelProviders() inside the lambda, so the view-model map is made once, on the
        // first request for the factory. Its entries capture this component to reach the
        // providers.
        viewModelFactoryProvider = DoubleCheck.provider(() -> new MapViewModelFactory(viewModelProviders()));
        // The Room database file is named desktop.db and is opened through Room's builder on first
        // get(). Every DAO in this file is taken from this one instance.
        appDatabaseProvider = DoubleCheck.provider(() -> Room.databaseBuilder(application, AppDatabase.class, "desktop.db").build());
        songLanguageProviderProvider = DoubleCheck.provider(() -> SongLanguageProviderFactory.newInstance(applicationProvider));
        dbApiProvider = DoubleCheck.provider(() -> DbApiFactory.provideDbApi(museHttpClientProvider));
        // The DAO argument is a plain Provider lambda, not memoized: every get() the repository
        // makes calls getOrderMediaDao() on the shared database again.
        mediaRepositoryProvider = DoubleCheck.provider(() -> MediaRepositoryFactory.provideRepository(applicationProvider, museHttpClientProvider,
                () -> appDatabaseProvider.get().getOrderMediaDao(), songLanguageProviderProvider));
        // localServerManagerProvider and storageDeviceManagerProvider receive each other's
        // provider. Passing values instead would require each to be built before the other, which
        // cannot hold for both.
        localServerManagerProvider = DoubleCheck.provider(() -> ZeroconfManagerFactory.newInstance(applicationProvider, museHttpClientProvider,
                storageDeviceManagerProvider, deviceIdManagerProvider));
        storageDeviceManagerProvider = DoubleCheck.provider(() -> StorageDeviceManagerFactory.newInstance(httpServerManagerProvider, dbApiProvider,
                mediaRepositoryProvider, museHttpClientProvider, playerManagerProvider, localServerManagerProvider));
        // Built by constructor plus one field set afterwards. storeMaterials is a Lazy, so the
        // StoreMaterialManager, which needs the HTTP client, data store, system control and skin
        // manager, is only built when these preferences first read it.
        aiPreferencesProvider = DoubleCheck.provider(() -> {
            AiPreferences prefs = new AiPreferences(desktopDataStoreProvider.get(), museHttpClientProvider.get(), gsonProvider.get());
            prefs.storeMaterials = DoubleCheck.lazy(storeMaterialManagerProvider);
            return prefs;
        });
        sysConfigManagerProvider = DoubleCheck.provider(() -> SysConfigManagerFactory.provideSysConfigManager(applicationProvider, desktopDataStoreProvider,
                aiPreferencesProvider, museHttpClientProvider, gsonProvider, marketManagerProvider, playerManagerProvider, httpServerManagerProvider));
        // The last argument is an unmemoized Provider that constructs a new
        // ui.ott.dialog.volume.VolumeViewModel over the data store on every get(). That is a
        // different class from the VolumeViewModel that newVolumeViewModel builds.
        volumeManager2Provider = DoubleCheck.provider(() -> VolumeManagerFactory.provideVolumeManager(applicationProvider, sysConfigManagerProvider, playerManagerProvider,
                deviceServiceManagerProvider, hardwareMuteControllerProvider, micManagerProvider, desktopDataStoreProvider, aiPreferencesProvider,
                discoPlayManagerProvider, uDiskPlayManagerProvider, videoBroadcastManagerProvider,
                () -> new com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeViewModel(desktopDataStoreProvider.get())));
        // Built from five providers by AskFactory.provideAsk, including platformSignerProvider,
        // which initializeModels assigns later.
        upgradeCheckerProvider = DoubleCheck.provider(() -> AskFactory.provideAsk(applicationProvider, museHttpClientProvider, platformSignerProvider,
                systemCtrlManagerProvider, configStoreProvider));
        serviceContextProvider = DoubleCheck.provider(this::newServiceContext);
        // QrcodeViewModel is a singleton here, unlike the entries in viewModelProviders, and its
        // first get() also builds ServiceContext.
        qrcodeViewModelProvider = DoubleCheck.provider(() -> new QrcodeViewModel(serviceContextProvider.get()));
        // The license repository's DAO comes through a lambda that asks the database on each call,
        // as with the order-media DAO above.
        licenseRepositoryProvider = DoubleCheck.provider(() -> DeviceIdManagerFactory.newInstance(applicationProvider, museHttpClientProvider,
                () -> appDatabaseProvider.get().getLicenseDao(), deviceIdManagerProvider, configStoreProvider));
        // This singleton is handed out directly to many pages and services. It takes
        // mainCtrlViewProvider, which leads through ottMainPresenter back to
        // licenseViewModelProvider, so that dependency stays a provider.
        licenseViewModelProvider = DoubleCheck.provider(() -> LicenseViewModelInjectFactory.newInstance(licenseRepositoryProvider,
                qrcodeViewModelProvider, mainCtrlViewProvider, settingsNavigatorProvider, sysConfigManagerProvider));
        // TemplateLoader takes a built ConfigStore, so its first get() also builds Gson.
        templateLoaderProvider = DoubleCheck.provider(() -> new TemplateLoader(configStoreProvider.get(), application));
        skinPackageRepositoryProvider = DoubleCheck.provider(() -> SkinPackageRepositoryFactory.newInstance(museHttpClientProvider,
                deviceIdManagerProvider, () -> appDatabaseProvider.get().getSkinPackageDao()));
        skinManagerProvider = DoubleCheck.provider(this::newSkinManager);
        // AppUpdateHelper::new is passed as a creation function; the factory decides how often it
        // runs.
        titanManagerProvider = DoubleCheck.provider(() -> UpdateTaskFactory.provide(applicationProvider, desktopDataStoreProvider, museHttpClientProvider,
                systemCtrlManagerProvider, managerServiceClientProvider, AppUpdateHelper::new));
        // Receives nine providers, including mainCtrlViewProvider and playerManager2Provider.
        // Passing them as providers leaves it to the factory when, if ever, to build them.
        appStoreManagerProvider = DoubleCheck.provider(() -> AppInjectorFactory.provide(applicationProvider, museHttpClientProvider,
                systemCtrlManagerProvider, desktopDataStoreProvider, managerServiceClientProvider, playerManager2Provider, videoControllerProvider,
                titanManagerProvider, mainCtrlViewProvider));
        // MediaManager gets two memoized Lazy values, each wrapping a factory call. The
        // play-while-download manager is created on the first get() of the first Lazy, and the
        // download manager on the first get() of the second. Only the first takes
        // playerManager2Provider. MediaManager is itself a singleton, so each factory runs at most
        // once.
        mediaManagerProvider = DoubleCheck.provider(() -> new MediaManager(DoubleCheck.lazy(() -> MediaQueueFactory.newPlayWhileDownloadManager(
                sysConfigManagerProvider, songScoreManagerProvider, mediaRepositoryProvider, licenseViewModelProvider, localMovieServiceProvider,
                application, discoPlayManagerProvider, uDiskPlayManagerProvider, videoBroadcastManagerProvider, pubPlaySongPlaylistProvider,
                playerManager2Provider, marqueeControllerProvider)),
                DoubleCheck.lazy(() -> MediaQueueFactory.newMediaDownloadManager(sysConfigManagerProvider, songScoreManagerProvider,
                mediaRepositoryProvider, licenseViewModelProvider, localMovieServiceProvider, application, discoPlayManagerProvider,
                uDiskPlayManagerProvider, videoBroadcastManagerProvider, pubPlaySongPlaylistProvider, marqueeControllerProvider))));
        eftVolumeManagerProvider = DoubleCheck.provider(() -> EftVolumeManagerFactory.newVolumeManager(desktopDataStoreProvider, deviceServiceManagerProvider));
        lightCtrlProvider = DoubleCheck.provider(LightCtrlProvider::newLightCtrl);
        // Takes built values, so the system control manager and the data store are built together
        // with the equalizer controller.
        audioEqControllerProvider = DoubleCheck.provider(() -> new AudioEqController(systemCtrlManagerProvider.get(), desktopDataStoreProvider.get()));
        micSoundDetectorProvider = DoubleCheck.provider(MicSoundDetector::new);
        // Takes four built objects, so its first get() builds vodStateController,
        // licenseViewModel, sysConfigManager and settingsNavigator if they do not exist yet.
        roomStateControllerProvider = DoubleCheck.provider(() -> new RoomStateController(application, vodStateControllerProvider.get(),
                licenseViewModelProvider.get(), sysConfigManagerProvider.get(), settingsNavigatorProvider.get()));
        // The main presenter receives twenty providers, mostly player, hardware and UI
        // controllers. mainCtrlViewProvider below is made from this provider.
        ottMainPresenterProvider = DoubleCheck.provider(() -> ComponentFactory2.buildPresenter(playerManager2Provider, storageDeviceManagerProvider,
                licenseViewModelProvider, desktopDataStoreProvider, videoControllerProvider, errorMessagesProvider, deviceServiceManagerProvider,
                mediaManagerProvider, keyCtrlManagerProvider, appStoreManagerProvider, settingsNavigatorProvider, volumeManager2Provider,
                eftVolumeManagerProvider, lightCtrlProvider, systemCtrlManagerProvider, vodStateControllerProvider, audioEqControllerProvider,
                micSoundDetectorProvider, roomStateControllerProvider, micManagerProvider));
        // Assigned last in this method although earlier lambdas name it. That works because they
        // read the field only when they run. The loop mainCtrlView → ottMainPresenter →
        // licenseViewModel → mainCtrlView is carried entirely as providers.
        mainCtrlViewProvider = DoubleCheck.provider(() -> MainCtrlViewFactory.provideMainCtrlView(ottMainPresenterProvider));
        // Continues the single setup chain: initializeModels then calls initializeScreens, so all
        // three finish inside the constructor.
        initializeModels();
    }

    /** The sign-in, the song lists, the room and the other services the main and launch view models use. */
    private void initializeModels() {
        // Needs only the application. OttHomePagerFragment and OttMainFragment take it built,
        // while DeviceSessionManager and MuseLocalServerManager take it as a Lazy.
        platformSignerProvider = DoubleCheck.provider(() -> new PlatformSigner(application));
        // networkModule.createHttpClient runs inside the lambda, over the same interceptor, cookie
        // jar and trust manager singletons as the main client. Its result goes straight to
        // provideWebSocketClient, and the component keeps only the resulting socket client.
        museSocketClientProvider = DoubleCheck.provider(() -> appModule.provideWebSocketClient(networkModule.createHttpClient(
                httpLoggingInterceptorProvider.get(), cookieJarProvider.get(), trustAllCertsManagerProvider.get())));
        deviceSessionManagerProvider = DoubleCheck.provider(this::newDeviceSessionManager);
        loginManagerProvider = DoubleCheck.provider(this::newLoginManager);
        // The field-injection pattern used below: construct with no arguments, then assign fields
        // from providers. The object is returned only after every field is set.
        reportServiceProvider = DoubleCheck.provider(() -> {
            ReportService instance = new ReportService();
            instance.api = museHttpClientProvider.get();
            return instance;
        });
        songRepositoryProvider = DoubleCheck.provider(this::newSongRepository);
        singerRepositoryProvider = DoubleCheck.provider(() -> {
            SingerRepository instance = new SingerRepository();
            instance.service = museHttpClientProvider.get();
            // A Lazy over a plain lambda. The SingerFilterList is constructed when the repository
            // first reads localSource, and only once, since the Lazy is memoized and the
            // repository is a singleton.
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
        // RoomServiceCtrl is built inside this lambda and not exposed as a provider, so
        // RoomController is its only holder in this component. It receives the device service, the
        // client and the data store before being handed over.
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
        // Reuses the pub-play service singleton, so PubPlayController and PubPlaySongPlaylist work
        // with one PubPlayService.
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
        // The first get() builds the media repository, singer repository, playlist service and
        // Gson, if they do not exist yet.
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
        // Takes built values, so its first get() also builds the marquee controller, which in turn
        // builds the data store, client, vod state controller and HTTP server manager.
        discoPlayManagerProvider = DoubleCheck.provider(() -> {
            DiscoPlayManager instance = new DiscoPlayManager();
            instance.downloadManager = marqueeControllerProvider.get();
            instance.musicApi = mediaRepositoryProvider.get();
            instance.discoReporter = reportServiceProvider.get();
            return instance;
        });
        regionStreamClientProvider = DoubleCheck.provider(RegionStreamClient::new);
        // mediaManager is a Lazy because songRecordManager → mediaManager → playerManager2 →
        // songRecordManager is a loop. The Lazy defers the mediaManager lookup past construction.
        songRecordManagerProvider = DoubleCheck.provider(() -> {
            SongRecordManager instance = new SongRecordManager(shareManagerProvider.get());
            instance.recordStore = DoubleCheck.lazy(mediaManagerProvider);
            return instance;
        });
        // The constructor gets a built PlayerManager2, then three more built fields, so first use
        // also builds sysConfigManager, the video controller and MainCtrlView.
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
        // The skin-banner DAO is fetched from the database once, here, and stored, unlike the DAO
        // lambdas in initialize that fetch on each call.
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
        // Takes the skin manager built. Its first get() builds the Room database, the skin package
        // repository, the template loader and the config store.
        storeMaterialManagerProvider = DoubleCheck.provider(() -> new StoreMaterialManager(application, museHttpClientProvider.get(),
                desktopDataStoreProvider.get(), systemCtrlManagerProvider.get(), skinManagerProvider.get()));
        // The last link of the setup chain; once it returns, every provider field is assigned.
        initializeScreens();
    }

    /** What the main screen, the home pages and the settings pages are handed besides the base fields. */
    private void initializeScreens() {
        // The MiTokenManager factory receives providers for the application, data store, client
        // and device-id manager.
        miTokenManagerProvider = DoubleCheck.provider(() -> com.belbevio.muse.desktop.feature.ai.MiTokenManagerFactory.newInstance(
                applicationProvider, desktopDataStoreProvider, museHttpClientProvider, deviceIdManagerProvider));
        // Uses the shared client and RegionStreamClient. SongRecordManager, OttOrderListFragment
        // and TraditionOrderListFragment all get this same instance.
        shareManagerProvider = DoubleCheck.provider(() -> new ShareManager(museHttpClientProvider.get(), regionStreamClientProvider.get()));
        // Constructed with the application and data store, then given three more dependencies
        // through AiFieldInjector. The device-id manager is passed as a Lazy; the preferences and
        // token manager are passed built.
        aiManagerProvider = DoubleCheck.provider(() -> {
            com.belbevio.muse.desktop.feature.ai.AiManager instance = new com.belbevio.muse.desktop.feature.ai.AiManager(application,
                    desktopDataStoreProvider.get());
            com.belbevio.muse.desktop.feature.ai.AiFieldInjector.setHost(instance, aiPreferencesProvider.get());
            com.belbevio.muse.desktop.feature.ai.AiFieldInjector.setEventSource(instance, DoubleCheck.lazy(deviceIdManagerProvider));
            com.belbevio.muse.desktop.feature.ai.AiFieldInjector.setTokenManager(instance, miTokenManagerProvider.get());
            return instance;
        });
        // Takes MediaManager and SongRepository built, then receives the shared client through
        // AiSongRepositoryInjector.
        aiSongRepositoryProvider = DoubleCheck.provider(() -> {
            AiSongRepository instance = new AiSongRepository(application, mediaManagerProvider.get(), songRepositoryProvider.get());
            AiSongRepositoryInjector.injectRoomApi(instance, museHttpClientProvider.get());
            return instance;
        });
        bannerImageLoaderProvider = DoubleCheck.provider(() -> new BannerImageLoader(application));
        // All three of ChargeManager's fields are Lazy, so building it builds nothing else.
        chargeManagerProvider = DoubleCheck.provider(() -> {
            ChargeManager instance = new ChargeManager();
            instance.cavcaApi = DoubleCheck.lazy(reportServiceProvider);
            instance.videoView = DoubleCheck.lazy(videoControllerProvider);
            instance.settings = DoubleCheck.lazy(desktopDataStoreProvider);
            return instance;
        });
        // Takes a built VolumeManager2, so its first get() can build the whole volume-manager
        // graph.
        fireAlarmPlayerProvider = DoubleCheck.provider(() -> new FireAlarmPlayer(application, volumeManager2Provider.get()));
        innerAppUpdaterProvider = DoubleCheck.provider(() -> new InnerAppUpdater(application, museHttpClientProvider.get(),
                managerServiceClientProvider.get(), marketManagerProvider.get(), systemCtrlManagerProvider.get()));
        // Takes MainCtrlView built, so its first get() builds the main presenter chain as well.
        // OttMainFragment receives it lazily.
        museDbManagerProvider = DoubleCheck.provider(() -> new MuseDbManager(museHttpClientProvider.get(), storageDeviceManagerProvider.get(),
                deviceIdManagerProvider.get(), mainCtrlViewProvider.get()));
        playerMonitorProvider = DoubleCheck.provider(() -> new PlayerMonitor(museHttpClientProvider.get()));
        playlistAdvertManagerProvider = DoubleCheck.provider(() -> new PlaylistAdvertManager(application, museHttpClientProvider.get()));
        // One PreloadManager serves many pages. The play-list, quick-search, rank, singer-list and
        // song-list injectors set it, as do the pub-play, recharge and recommend dialogs and
        // OttMainFragment.
        preloadManagerProvider = DoubleCheck.provider(() -> {
            PreloadManager instance = new PreloadManager();
            instance.dataSource = singerRepositoryProvider.get();
            instance.resourceSource = playlistServiceProvider.get();
            return instance;
        });
        screenshotHelperProvider = DoubleCheck.provider(() -> new ScreenshotHelper(managerServiceClientProvider.get()));
        // Filled through DesktopModuleInjector. OttSettingsFragment receives it in
        // injectPlayerManager.
        settingsPageManagerProvider = DoubleCheck.provider(() -> {
            SettingsPageManager instance = new SettingsPageManager();
            DesktopModuleInjector.injectApplication(instance, application);
            DesktopModuleInjector.injectMainCtrlView(instance, mainCtrlViewProvider.get());
            DesktopModuleInjector.injectSettingsNavigator(instance, settingsNavigatorProvider.get());
            DesktopModuleInjector.injectSystemCtrlManager(instance, systemCtrlManagerProvider.get());
            return instance;
        });
        singerSimilarManagerProvider = DoubleCheck.provider(() -> new SingerSimilarManager(application));
        songCommentRepositoryProvider = DoubleCheck.provider(() -> new SongCommentRepository(museHttpClientProvider.get(), desktopDataStoreProvider.get()));
        songScoreManagerProvider = DoubleCheck.provider(() -> new SongScoreManager(museHttpClientProvider.get()));
        switchReceiverProvider = DoubleCheck.provider(() -> new SwitchReceiver(application));
        monitorUploaderProvider = DoubleCheck.provider(() -> new MonitorUploader(museHttpClientProvider.get(), deviceIdManagerProvider.get(),
                regionStreamClientProvider.get()));
    }

    /**
     * Not memoized: each call makes a new CloudSongViewModel over shared singletons. The
     * view-model map calls it on each create, and the two pub-play setting dialogs each get their
     * own instance at injection.
     */
    private CloudSongViewModel newCloudSongViewModel() {
        CloudSongViewModel instance = new CloudSongViewModel();
        instance.playerController = playerManager2Provider.get();
        instance.userSession = mediaManagerProvider.get();
        instance.songRepository = pubPlayServiceProvider.get();
        instance.playbackState = pubPlaySongPlaylistProvider.get();
        instance.cloudRepository = songRepositoryProvider.get();
        instance.localDatabase = desktopDataStoreProvider.get();
        return instance;
    }

    /**
     * Makes a new ReportManager on each call. Only newSettingsViewModel calls it, so each
     * SettingsViewModel gets its own.
     */
    private ReportManager newReportManager() {
        ReportManager instance = new ReportManager();
        instance.application = application;
        instance.api = museHttpClientProvider.get();
        instance.deviceIdManager = deviceIdManagerProvider.get();
        instance.database = desktopDataStoreProvider.get();
        return instance;
    }

    /**
     * Sets 32 fields. The first call builds every listed singleton that does not exist yet, except
     * StoreMaterialManager, which is taken as a Lazy. Each call makes a new view model,
     * PageTitleMap and ReportManager.
     */
    private SettingsViewModel newSettingsViewModel() {
        SettingsViewModel vm = new SettingsViewModel();
        PageTitleMap titles = new PageTitleMap();
        titles.application = application;
        vm.templateManager = skinManagerProvider.get();
        vm.miTokenRepo = miTokenManagerProvider.get();
        vm.aiManager = aiManagerProvider.get();
        vm.configRepo = dbApiProvider.get();
        vm.broadcastApi = videoBroadcastManagerProvider.get();
        vm.innerAppRepo = managerServiceClientProvider.get();
        vm.historyRepo = imaxCommandReporterProvider.get();
        vm.roomRepo = vodStateControllerProvider.get();
        vm.diskRepo = storageDeviceManagerProvider.get();
        vm.displayManager = DoubleCheck.lazy(storeMaterialManagerProvider);
        vm.settingRepo = roomControllerProvider.get();
        vm.dbVersionRepo = dbVersionServiceProvider.get();
        vm.cacheRepo = localServerManagerProvider.get();
        vm.boxRepo = sysConfigManagerProvider.get();
        vm.playRepo = qrcodeViewModelProvider.get();
        vm.toaster = mainCtrlViewProvider.get();
        vm.contentRepo = playerManager2Provider.get();
        vm.playerController = mediaManagerProvider.get();
        vm.networkController = songRecordManagerProvider.get();
        vm.audioSettingsRepo = playerManagerProvider.get();
        vm.videoPlayerController = videoControllerProvider.get();
        vm.songSearchRepo = mediaRepositoryProvider.get();
        vm.systemRepo = volumeManager2Provider.get();
        vm.deviceRepo = deviceIdManagerProvider.get();
        vm.storeRepo = aiPreferencesProvider.get();
        vm.pathRepo = serviceContextProvider.get();
        vm.packageRepo = marketManagerProvider.get();
        vm.broadcastRepo = titles;
        vm.playCtrlRepo = lightCtrlProvider.get();
        vm.settingsStore = desktopDataStoreProvider.get();
        vm.reportRepo = newReportManager();
        vm.bannerRepo = skinBannerRepositoryProvider.get();
        return vm;
    }

    /**
     * Makes a new VolumeViewModel on each call. The view-model map uses it, and so does
     * AudioConfigFragment injection directly; the fragment's instance is not the one a
     * ViewModelProvider keeps in its store.
     */
    private VolumeViewModel newVolumeViewModel() {
        VolumeViewModel instance = new VolumeViewModel();
        instance.settingsRepository = aiPreferencesProvider.get();
        instance.aiPlayer = aiManagerProvider.get();
        instance.database = desktopDataStoreProvider.get();
        return instance;
    }

    /**
     * The socket client and platform signer are Lazy, so a DeviceSessionManager can exist before
     * either is built. The local server manager, client and Gson are built along with it.
     */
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

    /**
     * Only the data store is built here. The device session, device-id manager, upgrade checker
     * and signature verifier are all Lazy.
     */
    private LoginManager newLoginManager() {
        LoginManager instance = new LoginManager();
        instance.application = application;
        instance.dataStore = desktopDataStoreProvider.get();
        instance.deviceSession = DoubleCheck.lazy(deviceSessionManagerProvider);
        instance.deviceIdManager = DoubleCheck.lazy(deviceIdManagerProvider);
        instance.upgradeChecker = DoubleCheck.lazy(upgradeCheckerProvider);
        // The factory result is wrapped in DoubleCheck.lazy, so the verifier is created at most
        // once per LoginManager, on its first get().
        instance.signatureVerifier = DoubleCheck.lazy(SignatureVerifierFactory.newFactory(museHttpClientProvider, gsonProvider));
        return instance;
    }

    /**
     * Field injection through MediaRepositoryInjector. The order DAO is fetched from the database
     * once here, and the language source stays Lazy.
     */
    private SongRepository newSongRepository() {
        SongRepository instance = new SongRepository();
        MediaRepositoryInjector.injectApplication(instance, application);
        MediaRepositoryInjector.injectApi(instance, museHttpClientProvider.get());
        MediaRepositoryInjector.injectOrderDao(instance, appDatabaseProvider.get().getOrderMediaDao());
        MediaRepositoryInjector.injectLanguageSource(instance, DoubleCheck.lazy(songLanguageProviderProvider));
        return instance;
    }

    /**
     * MarqueeController gets its own MarqueesService, filled with the shared client. That service
     * is created only here.
     */
    private MarqueeController newMarqueeController() {
        MarqueeController instance = new MarqueeController(application, desktopDataStoreProvider.get());
        instance.application = application;
        MarqueesService apiService = new MarqueesService();
        apiService.api = museHttpClientProvider.get();
        instance.playState = vodStateControllerProvider.get();
        instance.apiService = apiService;
        instance.httpServer = httpServerManagerProvider.get();
        return instance;
    }

    /**
     * The factory receives 37 providers and is called anew on each create, so each MainViewModel
     * is new while the objects behind the providers are shared.
     */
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

    /**
     * All 20 dependencies are Lazy, so building this view model builds none of them. Each field
     * resolves to its provider's one instance when first read.
     */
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

    /**
     * Receives the player manager lazily, through EventSourceInjector.
     */
    private KeyCtrlManager newKeyCtrlManager() {
        KeyCtrlManager instance = new KeyCtrlManager();
        EventSourceInjector.inject(instance, DoubleCheck.lazy(playerManagerProvider));
        return instance;
    }

    /**
     * Sets the application and the built PlayerManager through DisplayControllerInjector after
     * construction.
     */
    private DisplayController newDisplayController() {
        DisplayController instance = new DisplayController(application);
        DisplayControllerInjector.setApplication(instance, application);
        DisplayControllerInjector.setConfig(instance, playerManagerProvider.get());
        return instance;
    }

    /**
     * The first get() builds the Room database, the skin package repository, the template loader
     * and the config store. The skin manager is then shared by StoreMaterialManager,
     * SettingsViewModel, TemplateViewModel, MainActivity and the settings pages.
     */
    private SkinManager newSkinManager() {
        SkinManager instance = new SkinManager(application);
        TemplateModuleInjector.injectSkinManager(instance, appDatabaseProvider.get().getSkinPackageDao());
        TemplateModuleInjector.injectImageCache(instance, skinPackageRepositoryProvider.get());
        TemplateModuleInjector.injectTemplateLoader(instance, templateLoaderProvider.get());
        TemplateModuleInjector.injectGsonHelper(instance, configStoreProvider.get());
        return instance;
    }

    /**
     * Its four fields are set through ServiceFieldInjector, and QrcodeViewModel is built over it.
     */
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
        // Each value is an unmemoized Provider, so every create() builds a new view model. Reuse
        // across configuration changes comes from the ViewModelProvider that calls the factory and
        // keeps the result in its ViewModelStore. The map holds 24 classes.
        return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(22)
                .put(MainViewModel.class, this::newMainViewModel)
                .put(MuseLocalServerManager.class, this::newMuseLocalServerManager)
                .put(CloudSongViewModel.class, this::newCloudSongViewModel)
                .put(VolumeViewModel.class, this::newVolumeViewModel)
                .put(SettingsViewModel.class, this::newSettingsViewModel)
                .put(DisplayModeViewModel.class, () -> new DisplayModeViewModel(application, playerManagerProvider.get()))
                .put(ActivationViewModel.class, () -> {
                    ActivationViewModel vm = new ActivationViewModel();
                    vm.activateApi = museHttpClientProvider.get();
                    vm.deviceInfo = deviceIdManagerProvider.get();
                    vm.requestSigner = configStoreProvider.get();
                    return vm;
                })
                .put(KeywordViewModel.class, () -> {
                    KeywordViewModel vm = new KeywordViewModel();
                    vm.keywordRepository = qrcodeViewModelProvider.get();
                    return vm;
                })
                .put(LicenseViewModel2.class, () -> LicenseViewModelFactory.createViewModel(licenseViewModelProvider, sysConfigManagerProvider))
                .put(LoginViewModel.class, () -> {
                    LoginViewModel vm = new LoginViewModel();
                    // The account and API providers are Lazy; only AgeTestManager is built
                    // together with this view model.
                    vm.accountProvider = DoubleCheck.lazy(deviceIdManagerProvider);
                    vm.apiProvider = DoubleCheck.lazy(deviceSessionManagerProvider);
                    vm.repository = ageTestManagerProvider.get();
                    return vm;
                })
                .put(NetworkTestViewModel.class, () -> {
                    NetworkTestViewModel vm = new NetworkTestViewModel(application);
                    vm.repository = museHttpClientProvider.get();
                    vm.webSocket = museSocketClientProvider.get();
                    return vm;
                })
                .put(OttDiscoViewModel.class, () -> {
                    OttDiscoViewModel vm = new OttDiscoViewModel();
                    vm.discoRepository = discoPlayManagerProvider.get();
                    vm.player = playerManager2Provider.get();
                    return vm;
                })
                .put(PkgListViewModel.class, () -> {
                    PkgListViewModel vm = new PkgListViewModel();
                    vm.repository = appStoreManagerProvider.get();
                    return vm;
                })
                .put(PlaylistViewModel.class, () -> {
                    PlaylistViewModel vm = new PlaylistViewModel();
                    vm.playlistRepository = playlistServiceProvider.get();
                    vm.songRepository = mediaRepositoryProvider.get();
                    return vm;
                })
                .put(PlaylistViewModel2.class, () -> PlaylistViewModelFactory2.create(playlistServiceProvider))
                .put(PreferenceViewModel.class, () -> {
                    PreferenceViewModel vm = new PreferenceViewModel();
                    vm.settingsStore = marqueeControllerProvider.get();
                    return vm;
                })
                .put(QrCodeViewModel.class, () -> {
                    QrCodeViewModel vm = new QrCodeViewModel();
                    vm.playerController = playerManager2Provider.get();
                    vm.qrLoginManager = uDiskPlayManagerProvider.get();
                    vm.videoView = videoControllerProvider.get();
                    vm.localDb = desktopDataStoreProvider.get();
                    vm.playlistSource = storageDeviceManagerProvider.get();
                    return vm;
                })
                .put(RechargeViewModel.class, () -> {
                    // Each RechargeViewModel gets a new EffectorReporter, filled with the config
                    // store and client singletons; no provider hands one out.
                    EffectorReporter reporter = new EffectorReporter();
                    reporter.configStore = configStoreProvider.get();
                    reporter.apiService = museHttpClientProvider.get();
                    RechargeViewModel vm = new RechargeViewModel();
                    vm.orderRepository = licenseViewModelProvider.get();
                    vm.configRepository = sysConfigManagerProvider.get();
                    vm.rechargeSource = reporter;
                    return vm;
                })
                .put(ServerViewModel.class, () -> {
                    ServerViewModel vm = new ServerViewModel();
                    vm.serverRepository = mediaRepositoryProvider.get();
                    vm.configRepository = storageDeviceManagerProvider.get();
                    vm.httpServer = httpServerManagerProvider.get();
                    return vm;
                })
                .put(SingerSongViewModel.class, () -> {
                    SingerSongViewModel vm = new SingerSongViewModel();
                    vm.singerSource = storageDeviceManagerProvider.get();
                    vm.songRepository = singerRepositoryProvider.get();
                    vm.repository = mediaRepositoryProvider.get();
                    return vm;
                })
                .put(SingerViewModel.class, () -> {
                    SingerViewModel vm = new SingerViewModel();
                    vm.repository = singerRepositoryProvider.get();
                    return vm;
                })
                .put(SongListViewModel.class, () -> {
                    SongListViewModel vm = new SongListViewModel();
                    vm.songRepository = mediaRepositoryProvider.get();
                    vm.songActionHandler = storageDeviceManagerProvider.get();
                    vm.httpServer = httpServerManagerProvider.get();
                    return vm;
                })
                .put(SongRecommendViewModel.class, () -> {
                    SongRecommendViewModel vm = new SongRecommendViewModel();
                    vm.songRepository = songRepositoryProvider.get();
                    vm.songMapper = licenseViewModelProvider.get();
                    return vm;
                })
                .put(TemplateViewModel.class, () -> {
                    TemplateViewModel vm = new TemplateViewModel();
                    vm.templateRepository = skinManagerProvider.get();
                    vm.sourceRepository = skinBannerRepositoryProvider.get();
                    vm.settingsRepository = aiPreferencesProvider.get();
                    vm.sessionRepository = sysConfigManagerProvider.get();
                    vm.database = desktopDataStoreProvider.get();
                    return vm;
                })
                .build();
    }

    /**
     * Two entries. MainActivity gets a factory that makes a new MainActivitySubcomponentImpl for
     * each activity instance, while AgeTestActivity shares one members injector, this component's
     * injectAgeTestActivity.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectors() {
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(2)
                .put(MainActivity.class, injectorFactory(MainActivitySubcomponentImpl::new))
                .put(AgeTestActivity.class, injector(this::injectAgeTestActivity))
                .build();
    }

    /**
     * One entry: MlsService is injected by injectMlsService.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> serviceInjectors() {
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(1)
                .put(MlsService.class, injector(this::injectMlsService))
                .build();
    }

    /**
     * Only called from injectApp, which stores the result on App. The second map, keyed by class
     * name, is empty.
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

    /**
     * The Provider returns the same factory object every time. The factory is what creates a new
     * injector per instance, here a new MainActivitySubcomponentImpl.
     */
    private static <T> Provider<AndroidInjector.Factory<?>> injectorFactory(AndroidInjector.Factory<T> factory) {
        return () -> factory;
    }

    /** An injector factory that hands out one members injector for every instance. */
    private static <T> Provider<AndroidInjector.Factory<?>> injector(AndroidInjector<T> members) {
        // The factory ignores the instance it is given and returns the shared members injector.
        // The dispatching injector then calls inject on that injector with the same instance,
        // which is how the object reaches members.
        AndroidInjector.Factory<T> factory = instance -> members;
        return () -> factory;
    }

    @Override
    public void inject(App app) {
        // The entry point App calls after building the component. It only fills App's fields, and
        // the only objects it builds are the two dispatchers.
        injectApp(app);
    }

    /**
     * Creates both dispatchers on each call. The three managers are Lazy, so App can hold them
     * before any of them is built.
     */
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
        // Lazy values: MlsService can be created and injected without building the storage device
        // manager or the device-id manager. Each is built on the service's first get().
        MlsServiceInjector.setStorageDeviceManager(service, DoubleCheck.lazy(AppComponent2.this.storageDeviceManagerProvider));
        MlsServiceInjector.setDeviceRepository(service, DoubleCheck.lazy(AppComponent2.this.deviceIdManagerProvider));
    }

    /** AgeTestActivity hosts no injected fragments; it gets the view models and an empty fragment injector. */
    private void injectAgeTestActivity(AgeTestActivity activity) {
        // With both maps empty, inject through this dispatcher throws for any fragment of
        // AgeTestActivity, as DispatchingAndroidInjector does for an unbound class.
        BaseActivityInjector.setFragmentDispatcher(activity,
                DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), Collections.emptyMap()));
        // Receives the shared view-model factory; if no activity has been injected before, this
        // call builds it and its map.
        BaseActivityInjector.setViewModelFactory(activity, viewModelFactoryProvider.get());
    }

    /** Sets the fields every dialog page (BaseDialogFragment) has. */
    private void injectBaseDialogFragment(BaseDialogFragment fragment) {
        // Takes the view-model factory and KeyCtrlManager built. Each dialog inject method in this
        // file starts with this call.
        BaseDialogFragmentHelper.setViewModelFactory(fragment, viewModelFactoryProvider.get());
        BaseDialogFragmentHelper.setKeyHandler(fragment, keyCtrlManagerProvider.get());
    }

    /** Sets the fields every page (BaseFragment) has. */
    private void injectBaseFragment(BaseFragment fragment) {
        // Subclass injectors call this first and then set their own fields. The video controller
        // is Lazy, while settingsNavigator and MainCtrlView are built by the first page injected.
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
        /**
         * Checks that the activity is not null but does not keep it, so the subcomponent holds no
         * per-activity state beyond the fragment map that inject builds.
         */
        private MainActivitySubcomponentImpl(MainActivity activity) {
            Preconditions.checkNotNull(activity);
        }

        /** Maps each fragment class to the provider of its injector factory. */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectors() {
            // 71 entries. Tradition and TabsTradition pages share the Ott injectors, and some
            // pages map straight to injectBaseFragment or injectBaseDialogFragment. Lookup is by
            // the fragment's exact class, and injector's type parameter comes from the method
            // reference. Each key must therefore be a subtype of its method's parameter type, or
            // inject fails with a ClassCastException at run time.
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(71)
                    .put(AppStoreFragment.class, injector(this::injectAppStoreFragment))
                    .put(AudioConfigFragment.class, injector(this::injectAudioConfigFragment))
                    .put(HomeTplFragment.class, injector(this::injectHomeTplFragment))
                    .put(KtvTraditionHomePagerFragment.class, injector(this::injectKtvTraditionHomePagerFragment))
                    .put(NoNetworkDialogFragment.class, injector(this::injectNoNetworkDialogFragment))
                    .put(OttActivateFragment.class, injector(this::injectOttActivateFragment))
                    .put(OttActivateSerialNoFragment.class, injector(AppComponent2.this::injectBaseFragment))
                    .put(OttAddPubPlayFragment.class, injector(this::injectOttAddPubPlayFragment))
                    .put(OttAudioSyncFragment.class, injector(this::injectOttAudioSyncFragment))
                    .put(OttConnectAgentFragment.class, injector(AppComponent2.this::injectBaseDialogFragment))
                    .put(OttConnectAgentNearExpiredFragment.class, injector(this::injectOttConnectAgentNearExpiredFragment))
                    .put(OttDiscoFragment.class, injector(this::injectOttDiscoFragment))
                    .put(OttEthernetFragment.class, injector(this::injectOttEthernetFragment))
                    .put(OttExpiredFragment.class, injector(this::injectOttExpiredFragment))
                    .put(OttGiftCodeExchangeFragment.class, injector(this::injectOttGiftCodeExchangeFragment))
                    .put(OttGiftCodeLicenseFragment.class, injector(this::injectOttGiftCodeLicenseFragment))
                    .put(OttHomePagerFragment.class, injector(this::injectOttHomePagerFragment))
                    .put(OttLaunchFragment.class, injector(this::injectOttLaunchFragment))
                    .put(OttLicenseInfoFragment.class, injector(this::injectOttLicenseInfoFragment))
                    .put(OttMainFragment.class, injector(this::injectOttMainFragment))
                    .put(OttNetworkTestFragment.class, injector(AppComponent2.this::injectBaseDialogFragment))
                    .put(OttOrderListFragment.class, injector(this::injectOttOrderListFragment))
                    .put(OttPlayListFragment.class, injector(this::injectPlayListFragment))
                    .put(OttQuickSearchFragment.class, injector(this::injectOttQuickSearchFragment))
                    .put(OttRankFragment.class, injector(this::injectOttRankFragment))
                    .put(OttRechargeFragment.class, injector(this::injectOttRechargeFragment))
                    .put(OttRechargeSuccessFragment.class, injector(AppComponent2.this::injectBaseDialogFragment))
                    .put(OttSdkDnsSettingFragment.class, injector(this::injectOttSdkDnsSettingFragment))
                    .put(OttSettingMarqueeFragment.class, injector(AppComponent2.this::injectBaseDialogFragment))
                    .put(OttSettingPubPlayFragment.class, injector(this::injectOttSettingPubPlayFragment))
                    .put(OttSettingScreenFragment.class, injector(AppComponent2.this::injectBaseFragment))
                    .put(OttSettingsFragment.class, injector(this::injectOttSettingsFragment))
                    .put(OttSingerListFragment.class, injector(this::injectOttSingerListFragment))
                    .put(OttSongListFragment.class, injector(this::injectOttSongListFragment))
                    .put(OttSongListRecommendFragment.class, injector(this::injectOttSongListRecommendFragment))
                    .put(OttUDiskPlayFragment.class, injector(this::injectOttUDiskPlayFragment))
                    .put(OttUdiskAddSongFragment.class, injector(this::injectOttUdiskAddSongFragment))
                    .put(OttUserMvFragment.class, injector(AppComponent2.this::injectBaseDialogFragment))
                    .put(OttWifiFragment.class, injector(AppComponent2.this::injectBaseFragment))
                    .put(PaysingRechargeFragment.class, injector(AppComponent2.this::injectBaseDialogFragment))
                    .put(TabsTraditionAppStoreFragment.class, injector(this::injectAppStoreFragment))
                    .put(TabsTraditionDiscoFragment.class, injector(this::injectOttDiscoFragment))
                    .put(TabsTraditionEthernetFragment.class, injector(this::injectOttEthernetFragment))
                    .put(TabsTraditionHomePagerFragment.class, injector(this::injectOttHomePagerFragment))
                    .put(TabsTraditionMainFragment.class, injector(this::injectTraditionMainFragment))
                    .put(TabsTraditionPlayListFragment.class, injector(this::injectPlayListFragment))
                    .put(TabsTraditionQuickSearchFragment.class, injector(this::injectOttQuickSearchFragment))
                    .put(TabsTraditionRankFragment.class, injector(this::injectOttRankFragment))
                    .put(TabsTraditionSettingScreenFragment.class, injector(AppComponent2.this::injectBaseFragment))
                    .put(TabsTraditionSettingsFragment.class, injector(this::injectOttSettingsFragment))
                    .put(TabsTraditionSingerListFragment.class, injector(this::injectOttSingerListFragment))
                    .put(TabsTraditionSongListFragment.class, injector(this::injectOttSongListFragment))
                    .put(TabsTraditionUDiskPlayFragment.class, injector(this::injectOttUDiskPlayFragment))
                    .put(TabsTraditionWifiFragment.class, injector(AppComponent2.this::injectBaseFragment))
                    .put(TraditionAppStoreFragment.class, injector(this::injectAppStoreFragment))
                    .put(TraditionDiscoFragment.class, injector(this::injectOttDiscoFragment))
                    .put(TraditionEthernetFragment.class, injector(this::injectOttEthernetFragment))
                    .put(TraditionHomePagerFragment.class, injector(this::injectOttHomePagerFragment))
                    .put(TraditionMainFragment.class, injector(this::injectTraditionMainFragment))
                    .put(TraditionOrderListFragment.class, injector(this::injectTraditionOrderListFragment))
                    .put(TraditionPlayListFragment.class, injector(this::injectPlayListFragment))
                    .put(TraditionQuickSearchFragment.class, injector(this::injectOttQuickSearchFragment))
                    .put(TraditionRankFragment.class, injector(this::injectOttRankFragment))
                    .put(TraditionSettingScreenFragment.class, injector(AppComponent2.this::injectBaseFragment))
                    .put(TraditionSettingsFragment.class, injector(this::injectOttSettingsFragment))
                    .put(TraditionSingerListFragment.class, injector(this::injectOttSingerListFragment))
                    .put(TraditionSongListFragment.class, injector(this::injectOttSongListFragment))
                    .put(TraditionUDiskPlayFragment.class, injector(this::injectOttUDiskPlayFragment))
                    .put(TraditionWifiFragment.class, injector(AppComponent2.this::injectBaseFragment))
                    .put(TvDisplayModeFragment.class, injector(this::injectTvDisplayModeFragment))
                    .put(VipExperienceFragment.class, injector(this::injectVipExperienceFragment))
                    .build();
        }

        @Override
        public void inject(MainActivity activity) {
            // Takes the view-model factory built, so the first MainActivity injection creates it
            // if nothing has yet.
            BaseActivityInjector.setViewModelFactory(activity, viewModelFactoryProvider.get());
            // Each activity injection gets a fresh fragment map and dispatcher, and the fragments
            // this activity hosts are injected through it.
            BaseActivityInjector.setFragmentDispatcher(activity,
                    DispatchingAndroidInjector_Factory.newInstance(fragmentInjectors(), Collections.emptyMap()));
            // From here the dependencies are Lazy, so injecting MainActivity builds only the
            // view-model factory, the settings navigator and Gson. Everything else waits until the
            // activity first calls get().
            MainActivityInjector.injectVideoController(activity, DoubleCheck.lazy(videoControllerProvider));
            MainActivityInjector.injectVolumeManager2(activity, DoubleCheck.lazy(volumeManager2Provider));
            MainActivityInjector.injectConfigurationLoader(activity, DoubleCheck.lazy(configurationLoaderProvider));
            MainActivityInjector.injectDeviceIdManager(activity, DoubleCheck.lazy(deviceIdManagerProvider));
            MainActivityInjector.injectStorageDeviceManager(activity, DoubleCheck.lazy(storageDeviceManagerProvider));
            MainActivityInjector.injectKeyCtrlManager(activity, DoubleCheck.lazy(keyCtrlManagerProvider));
            MainActivityInjector.injectPlayerManager(activity, DoubleCheck.lazy(playerManagerProvider));
            MainActivityInjector.injectPlayerManager2(activity, DoubleCheck.lazy(playerManager2Provider));
            MainActivityInjector.injectPermissionManager(activity, DoubleCheck.lazy(permissionManagerProvider));
            MainActivityInjector.injectHttpServerManager(activity, DoubleCheck.lazy(httpServerManagerProvider));
            MainActivityInjector.injectManagerServiceClient(activity, DoubleCheck.lazy(managerServiceClientProvider));
            MainActivityInjector.injectDeviceServiceManager(activity, DoubleCheck.lazy(deviceServiceManagerProvider));
            MainActivityInjector.injectAppDatabase(activity, DoubleCheck.lazy(desktopDataStoreProvider));
            MainActivityInjector.injectUpgradeChecker(activity, DoubleCheck.lazy(upgradeCheckerProvider));
            MainActivityInjector.injectVodStateController(activity, DoubleCheck.lazy(vodStateControllerProvider));
            MainActivityInjector.injectHardwareMuteController(activity, DoubleCheck.lazy(hardwareMuteControllerProvider));
            MainActivityInjector.injectLicenseViewModel(activity, DoubleCheck.lazy(licenseViewModelProvider));
            MainActivityInjector.injectMarketManager(activity, DoubleCheck.lazy(marketManagerProvider));
            MainActivityInjector.injectDisplayController(activity, DoubleCheck.lazy(displayControllerProvider));
            MainActivityInjector.injectSkinManager(activity, DoubleCheck.lazy(skinManagerProvider));
            MainActivityInjector.injectAppStoreManager(activity, DoubleCheck.lazy(appStoreManagerProvider));
            MainActivityInjector.injectLanguageManager(activity, DoubleCheck.lazy(languageManagerProvider));
            // Besides the view-model factory and Gson, this is the only value built at injection
            // time.
            MainActivityInjector.injectSettingsNavigator(activity, settingsNavigatorProvider.get());
            MainActivityInjector.injectSystemCtrlManager(activity, DoubleCheck.lazy(systemCtrlManagerProvider));
            MainActivityInjector.injectJsonParser(activity, gsonProvider.get());
        }

        /**
         * Sets the base fields first, then three page-specific ones. TabsTraditionAppStoreFragment
         * and TraditionAppStoreFragment are mapped to this same method.
         */
        private void injectAppStoreFragment(AppStoreFragment fragment) {
            injectBaseFragment(fragment);
            AppStoreFragmentInjector.setSystemService(fragment, systemCtrlManagerProvider.get());
            AppStoreFragmentInjector.setActionGuard(fragment, roomStateControllerProvider.get());
            AppStoreFragmentInjector.setRouter(fragment, displayControllerProvider.get());
        }

        /**
         * Takes a new VolumeViewModel from newVolumeViewModel rather than from the view-model
         * factory, so the page's instance is its own.
         */
        private void injectAudioConfigFragment(AudioConfigFragment fragment) {
            injectBaseDialogFragment(fragment);
            AudioConfigInjector.injectAudioConfigViewModel(fragment, newVolumeViewModel());
            AudioConfigInjector.injectVideoController(fragment, videoControllerProvider.get());
        }

        private void injectHomeTplFragment(HomeTplFragment fragment) {
            injectBaseFragment(fragment);
            HomeTplFragmentInjector.setVisibilityNotifier(fragment, playerManager2Provider.get());
            HomeTplFragmentInjector.setHomeRepository(fragment, skinBannerRepositoryProvider.get());
            HomeTplFragmentInjector.setTemplateStore(fragment, bannerImageLoaderProvider.get());
        }

        /**
         * injectOttHomePagerFragment sets the base and home-pager fields. TraditionHomeInjector
         * then adds the market manager and hands the same skin-banner repository and banner loader
         * singletons to its own fields.
         */
        private void injectKtvTraditionHomePagerFragment(KtvTraditionHomePagerFragment fragment) {
            injectOttHomePagerFragment(fragment);
            TraditionHomeInjector.injectMarketManager(fragment, marketManagerProvider.get());
            TraditionHomeInjector.injectSkinBannerRepository(fragment, skinBannerRepositoryProvider.get());
            TraditionHomeInjector.injectBannerImageLoader(fragment, bannerImageLoaderProvider.get());
        }

        /**
         * Not in the fragment map itself. injectOttMainFragment calls it, so it serves
         * OttMainFragment and, through injectTraditionMainFragment, both Tradition main pages. It
         * sets the base fields first, then 20 main-page fields.
         */
        private void injectMainFragment(MainFragment fragment) {
            injectBaseFragment(fragment);
            MainFragmentInjector.injectPanelCtrl(fragment, hardwareMuteControllerProvider.get());
            MainFragmentInjector.injectOverlayCtrl(fragment, fireAlarmPlayerProvider.get());
            MainFragmentInjector.injectOrderSongHelper(fragment, licenseViewModelProvider.get());
            MainFragmentInjector.injectStatusCodes(fragment, lightCtrlProvider.get());
            MainFragmentInjector.injectEffectorHandler(fragment, eftVolumeManagerProvider.get());
            // The same EftVolumeManager singleton fills two fields.
            MainFragmentInjector.injectEffectorSetting(fragment, eftVolumeManagerProvider.get());
            MainFragmentInjector.injectEffectorSender(fragment, deviceServiceManagerProvider.get());
            MainFragmentInjector.injectHomeCtrl(fragment, managerServiceClientProvider.get());
            MainFragmentInjector.injectTvShotReporter(fragment, screenshotHelperProvider.get());
            MainFragmentInjector.injectFileReporter(fragment, monitorUploaderProvider.get());
            MainFragmentInjector.injectSongRecordUploader(fragment, songRecordManagerProvider.get());
            MainFragmentInjector.injectSessionState(fragment, roomStateControllerProvider.get());
            MainFragmentInjector.injectPlayerState(fragment, vodStateControllerProvider.get());
            MainFragmentInjector.injectAudioState(fragment, volumeManager2Provider.get());
            MainFragmentInjector.injectPlayControl(fragment, playerManager2Provider.get());
            MainFragmentInjector.injectCallService(fragment, roomControllerProvider.get());
            MainFragmentInjector.injectRoomTicket(fragment, sysConfigManagerProvider.get());
            // ErrorMessages is Lazy here, though OttUdiskAddSongFragment and OttLaunchFragment
            // take it built.
            MainFragmentInjector.injectCodeMessageBuilder(fragment, DoubleCheck.lazy(errorMessagesProvider));
            MainFragmentInjector.injectSystemCtrl(fragment, systemCtrlManagerProvider.get());
            MainFragmentInjector.injectScreenCtrl(fragment, videoControllerProvider.get());
        }

        private void injectNoNetworkDialogFragment(NoNetworkDialogFragment fragment) {
            injectBaseDialogFragment(fragment);
            NoNetworkDialogBinder.setSettingsNavigator(fragment, settingsNavigatorProvider.get());
        }

        private void injectOttActivateFragment(OttActivateFragment fragment) {
            injectBaseDialogFragment(fragment);
            // OttActivateFragmentInjector.inject is overloaded; the static type of each argument
            // picks the field it sets.
            OttActivateFragmentInjector.inject(fragment, mainCtrlViewProvider.get());
            OttActivateFragmentInjector.inject(fragment, videoControllerProvider.get());
        }

        private void injectOttAddPubPlayFragment(OttAddPubPlayFragment fragment) {
            injectBaseDialogFragment(fragment);
            OttAddPubPlayFragmentFieldSetter.setComponent(fragment, preloadManagerProvider.get());
            // Gets the shared PreloadManager and its own new CloudSongViewModel.
            OttAddPubPlayFragmentFieldSetter.setViewModel(fragment, newCloudSongViewModel());
        }

        private void injectOttAudioSyncFragment(OttAudioSyncFragment fragment) {
            injectBaseDialogFragment(fragment);
            // Each injection gets a new ui.ott.dialog.volume.VolumeViewModel over the data store,
            // built here directly.
            AudioSyncFragmentInjector.injectViewModel(fragment,
                    new com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeViewModel(desktopDataStoreProvider.get()));
        }

        private void injectOttConnectAgentNearExpiredFragment(OttConnectAgentNearExpiredFragment fragment) {
            injectBaseDialogFragment(fragment);
            OttConnectAgentNearExpiredFragmentInjector.inject(fragment, licenseViewModelProvider.get());
        }

        /**
         * Also serves TraditionDiscoFragment and TabsTraditionDiscoFragment.
         */
        private void injectOttDiscoFragment(OttDiscoFragment fragment) {
            injectBaseFragment(fragment);
            OttDiscoFragmentWiring.setNavigator(fragment, vodStateControllerProvider.get());
            OttDiscoFragmentWiring.setLockState(fragment, roomStateControllerProvider.get());
        }

        private void injectOttEthernetFragment(OttEthernetFragment fragment) {
            injectBaseFragment(fragment);
            OttEthernetFragmentInjector.setEthernetManager(fragment, systemCtrlManagerProvider.get());
            OttEthernetFragmentInjector.setSystemHelper(fragment, playerManagerProvider.get());
        }

        private void injectOttGiftCodeExchangeFragment(OttGiftCodeExchangeFragment fragment) {
            injectBaseDialogFragment(fragment);
            OttGiftCodeExchangeFragmentInjector.inject(fragment, settingsNavigatorProvider.get());
        }

        private void injectOttGiftCodeLicenseFragment(OttGiftCodeLicenseFragment fragment) {
            injectBaseDialogFragment(fragment);
            OttGiftCodeLicenseFragmentInjector.inject(fragment, settingsNavigatorProvider.get());
        }

        /**
         * Sets thirteen home-pager fields after the base ones, all taken built, so the first home
         * page injected builds any of these singletons that do not exist yet. The Tradition and
         * TabsTradition home pagers use it too.
         */
        private void injectOttHomePagerFragment(OttHomePagerFragment fragment) {
            injectBaseFragment(fragment);
            OttHomePagerBinder.bindHomeTabState(fragment, playerManagerProvider.get());
            OttHomePagerBinder.bindHomeRecommendState(fragment, keyCtrlManagerProvider.get());
            OttHomePagerBinder.bindHomeSearchState(fragment, languageManagerProvider.get());
            OttHomePagerBinder.bindHomeFloorState(fragment, licenseViewModelProvider.get());
            OttHomePagerBinder.bindHomeTopicState(fragment, platformSignerProvider.get());
            OttHomePagerBinder.bindHomeLiveState(fragment, vodStateControllerProvider.get());
            OttHomePagerBinder.bindHomeHistoryState(fragment, storageDeviceManagerProvider.get());
            OttHomePagerBinder.bindHomeCategoryState(fragment, volumeManager2Provider.get());
            OttHomePagerBinder.bindHomeRankState(fragment, playerManager2Provider.get());
            OttHomePagerBinder.bindSkinBannerRepository(fragment, skinBannerRepositoryProvider.get());
            OttHomePagerBinder.bindTemplateImageLoader(fragment, bannerImageLoaderProvider.get());
            OttHomePagerBinder.bindDbAccess(fragment, desktopDataStoreProvider.get());
            OttHomePagerBinder.bindSystemCtrl(fragment, systemCtrlManagerProvider.get());
        }

        private void injectOttLicenseInfoFragment(OttLicenseInfoFragment fragment) {
            injectBaseDialogFragment(fragment);
            OttLicenseInfoFragmentInjector.inject(fragment, settingsNavigatorProvider.get());
        }

        /**
         * Worked count for an OttMainFragment: 5 base fields from injectBaseFragment, 20 from
         * injectMainFragment, then these 28. Of the 28, playerManager, museDbManager,
         * mediaManager, chargeManager and pubPlaySongPlaylist are Lazy.
         */
        private void injectOttMainFragment(OttMainFragment fragment) {
            injectMainFragment(fragment);
            OttMainFragmentBinder.setPlaylistAdvertManager(fragment, playlistAdvertManagerProvider.get());
            OttMainFragmentBinder.setAppStoreManager(fragment, appStoreManagerProvider.get());
            OttMainFragmentBinder.setInnerAppUpdater(fragment, innerAppUpdaterProvider.get());
            OttMainFragmentBinder.setSongCommentRepository(fragment, songCommentRepositoryProvider.get());
            OttMainFragmentBinder.setAudioEqController(fragment, audioEqControllerProvider.get());
            OttMainFragmentBinder.setImaxCommandReporter(fragment, imaxCommandReporterProvider.get());
            OttMainFragmentBinder.setManagerServiceClient(fragment, managerServiceClientProvider.get());
            OttMainFragmentBinder.setPlayerMonitor(fragment, playerMonitorProvider.get());
            OttMainFragmentBinder.setSwitchReceiver(fragment, switchReceiverProvider.get());
            OttMainFragmentBinder.setPreloadManager(fragment, preloadManagerProvider.get());
            OttMainFragmentBinder.setMicSoundDetector(fragment, micSoundDetectorProvider.get());
            OttMainFragmentBinder.setSongRecordManager(fragment, songRecordManagerProvider.get());
            OttMainFragmentBinder.setSingerSimilarManager(fragment, singerSimilarManagerProvider.get());
            OttMainFragmentBinder.setSongScoreManager(fragment, songScoreManagerProvider.get());
            OttMainFragmentBinder.setPlatformSigner(fragment, platformSignerProvider.get());
            OttMainFragmentBinder.setUpgradeChecker(fragment, upgradeCheckerProvider.get());
            OttMainFragmentBinder.setVolumeManager(fragment, volumeManager2Provider.get());
            OttMainFragmentBinder.setAiSongRepository(fragment, aiSongRepositoryProvider.get());
            OttMainFragmentBinder.setRoomController(fragment, roomControllerProvider.get());
            OttMainFragmentBinder.setDisplayController(fragment, displayControllerProvider.get());
            OttMainFragmentBinder.setPubPlaySongPlaylist(fragment, DoubleCheck.lazy(pubPlaySongPlaylistProvider));
            OttMainFragmentBinder.setDesktopDataStore(fragment, desktopDataStoreProvider.get());
            OttMainFragmentBinder.setAiManager(fragment, aiManagerProvider.get());
            OttMainFragmentBinder.setSystemCtrlManager(fragment, systemCtrlManagerProvider.get());
            OttMainFragmentBinder.setPlayerManager(fragment, DoubleCheck.lazy(playerManagerProvider));
            OttMainFragmentBinder.setMuseDbManager(fragment, DoubleCheck.lazy(museDbManagerProvider));
            OttMainFragmentBinder.setMediaManager(fragment, DoubleCheck.lazy(mediaManagerProvider));
            OttMainFragmentBinder.setChargeManager(fragment, DoubleCheck.lazy(chargeManagerProvider));
        }

        /**
         * On the order-list page, the media manager and error messages are Lazy; the other three
         * are taken built.
         */
        private void injectOttOrderListFragment(OttOrderListFragment fragment) {
            injectBaseFragment(fragment);
            OttOrderListBinder.setNavigator(fragment, licenseViewModelProvider.get());
            OttOrderListBinder.setOrderRecordRepo(fragment, songRecordManagerProvider.get());
            OttOrderListBinder.setSongRecordService(fragment, shareManagerProvider.get());
            OttOrderListBinder.setErrorMessagesProvider(fragment, DoubleCheck.lazy(errorMessagesProvider));
            OttOrderListBinder.setOrderRecordStoreProvider(fragment, DoubleCheck.lazy(mediaManagerProvider));
        }

        private void injectOttQuickSearchFragment(OttQuickSearchFragment fragment) {
            // Adds one field on top of injectQuickSearchFragment, which sets the base fields and
            // the PreloadManager presenter.
            injectQuickSearchFragment(fragment);
            OttQuickSearchFragmentInjector.injectSongOpHelper(fragment, licenseViewModelProvider.get());
        }

        private void injectOttRankFragment(OttRankFragment fragment) {
            // Adds one field on top of injectRankFragment, which sets the base fields and the
            // PreloadManager presenter.
            injectRankFragment(fragment);
            RankFragmentBinder.setOpDataBuilder(fragment, licenseViewModelProvider.get());
        }

        private void injectOttRechargeFragment(OttRechargeFragment fragment) {
            injectBaseDialogFragment(fragment);
            // Four calls to the overloaded inject, one per argument type.
            OttRechargeFragmentInjector.inject(fragment, preloadManagerProvider.get());
            OttRechargeFragmentInjector.inject(fragment, mainCtrlViewProvider.get());
            OttRechargeFragmentInjector.inject(fragment, settingsNavigatorProvider.get());
            OttRechargeFragmentInjector.inject(fragment, videoControllerProvider.get());
        }

        private void injectOttSettingPubPlayFragment(OttSettingPubPlayFragment fragment) {
            injectBaseDialogFragment(fragment);
            OttSettingPubPlayFragmentFieldSetter.setComponent(fragment, preloadManagerProvider.get());
            OttSettingPubPlayFragmentFieldSetter.setViewModel(fragment, newCloudSongViewModel());
            OttSettingPubPlayFragmentFieldSetter.setSettings(fragment, settingsNavigatorProvider.get());
        }

        /**
         * Sets the base fields, then nine settings fields. The Tradition and TabsTradition
         * settings pages use it too.
         */
        private void injectOttSettingsFragment(OttSettingsFragment fragment) {
            injectBaseFragment(fragment);
            OttSettingsInjector.injectSystemFeature(fragment, systemCtrlManagerProvider.get());
            OttSettingsInjector.injectDeviceManager(fragment, audioEqControllerProvider.get());
            OttSettingsInjector.injectNetworkManager(fragment, playerManagerProvider.get());
            OttSettingsInjector.injectUpdateManager(fragment, languageManagerProvider.get());
            OttSettingsInjector.injectLanguageManager(fragment, licenseViewModelProvider.get());
            OttSettingsInjector.injectDisplayManager(fragment, managerServiceClientProvider.get());
            OttSettingsInjector.injectPlayerManager(fragment, settingsPageManagerProvider.get());
            OttSettingsInjector.injectSettingsProvider(fragment, DoubleCheck.lazy(errorMessagesProvider));
            OttSettingsInjector.injectTemplatePresenter(fragment, skinManagerProvider.get());
        }

        private void injectOttSingerListFragment(OttSingerListFragment fragment) {
            // Adds the license view model on top of the base fields and the PreloadManager set by
            // injectSingerListFragment.
            injectSingerListFragment(fragment);
            OttSingerListFragmentBinder.bindPresenter(fragment, licenseViewModelProvider.get());
        }

        private void injectOttSongListFragment(OttSongListFragment fragment) {
            // injectSongListFragment sets the base fields and binds the PreloadManager; two Ott
            // fields follow.
            injectSongListFragment(fragment);
            SongListFragmentBinder.setPlaybackController(fragment, licenseViewModelProvider.get());
            SongListFragmentBinder.setActionListener(fragment, playlistAdvertManagerProvider.get());
        }

        private void injectOttSongListRecommendFragment(OttSongListRecommendFragment fragment) {
            injectBaseDialogFragment(fragment);
            RecommendFragmentBinder.setRecycledViewPool(fragment, preloadManagerProvider.get());
        }

        /**
         * Also serves the Tradition and TabsTradition U-disk pages.
         */
        private void injectOttUDiskPlayFragment(OttUDiskPlayFragment fragment) {
            injectBaseFragment(fragment);
            UDiskFragmentInjector.injectPlayerHelper(fragment, licenseViewModelProvider.get());
            UDiskFragmentInjector.injectUDiskManager(fragment, roomStateControllerProvider.get());
            UDiskFragmentInjector.injectEventBus(fragment, vodStateControllerProvider.get());
        }

        private void injectOttUdiskAddSongFragment(OttUdiskAddSongFragment fragment) {
            injectBaseDialogFragment(fragment);
            // Sets four dependencies through FragmentInjector, all taken built.
            FragmentInjector.setDataManager(fragment, keyCtrlManagerProvider.get());
            FragmentInjector.setSongAddController(fragment, playerManager2Provider.get());
            FragmentInjector.setMessageFormatter(fragment, errorMessagesProvider.get());
            FragmentInjector.setToastPresenter(fragment, mainCtrlViewProvider.get());
        }

        private void injectPlayListFragment(PlayListFragment fragment) {
            // Shared by OttPlayListFragment and both Tradition play-list pages.
            injectBaseFragment(fragment);
            PlayListFragmentHelper.setPresenter(fragment, preloadManagerProvider.get());
        }

        private void injectQuickSearchFragment(QuickSearchFragment fragment) {
            injectBaseFragment(fragment);
            QuickSearchFragmentHelper.setPresenter(fragment, preloadManagerProvider.get());
        }

        private void injectRankFragment(RankFragment fragment) {
            injectBaseFragment(fragment);
            RankFragmentHelper.setPresenter(fragment, preloadManagerProvider.get());
        }

        private void injectSingerListFragment(SingerListFragment fragment) {
            injectBaseFragment(fragment);
            SingerListFragmentInjector.injectViewModel(fragment, preloadManagerProvider.get());
        }

        private void injectSongListFragment(SongListFragment fragment) {
            injectBaseFragment(fragment);
            SongListBinder.bind(fragment, preloadManagerProvider.get());
        }

        private void injectTraditionMainFragment(TraditionMainFragment fragment) {
            // Runs the whole OttMainFragment chain, then adds two Tradition fields. Worked count:
            // 5 + 20 + 28 + 2 = 55 setter calls.
            injectOttMainFragment(fragment);
            TraditionMainInjector.injectLanguageManager(fragment, languageManagerProvider.get());
            TraditionMainInjector.injectMarketManager(fragment, marketManagerProvider.get());
        }

        private void injectTraditionOrderListFragment(TraditionOrderListFragment fragment) {
            // Unlike OttOrderListFragment, this order list is injected as a dialog: the base
            // dialog fields, then six more.
            injectBaseDialogFragment(fragment);
            TraditionOrderListInjector.injectSongRecordManager(fragment, songRecordManagerProvider.get());
            TraditionOrderListInjector.injectShareManager(fragment, shareManagerProvider.get());
            TraditionOrderListInjector.injectMainCtrlView(fragment, mainCtrlViewProvider.get());
            TraditionOrderListInjector.injectErrorMessages(fragment, DoubleCheck.lazy(errorMessagesProvider));
            TraditionOrderListInjector.injectVideoController(fragment, videoControllerProvider.get());
            TraditionOrderListInjector.injectMediaManager(fragment, DoubleCheck.lazy(mediaManagerProvider));
        }

        private void injectTvDisplayModeFragment(TvDisplayModeFragment fragment) {
            injectBaseDialogFragment(fragment);
            TvDisplayModeFragmentInjector.setLoadingHost(fragment, mainCtrlViewProvider.get());
        }

        private void injectVipExperienceFragment(VipExperienceFragment fragment) {
            injectBaseDialogFragment(fragment);
            VipExperienceFragmentInjector.inject(fragment, settingsNavigatorProvider.get());
        }

        private void injectOttExpiredFragment(OttExpiredFragment fragment) {
            injectBaseDialogFragment(fragment);
            OttExpiredFragmentInjector.inject(fragment, settingsNavigatorProvider.get());
        }

        private void injectOttSdkDnsSettingFragment(OttSdkDnsSettingFragment fragment) {
            // The DNS settings page receives the HTTP server manager and the data store, both
            // built.
            injectBaseDialogFragment(fragment);
            DnsFragmentBinder.setHttpServer(fragment, httpServerManagerProvider.get());
            DnsFragmentBinder.setDnsDatabase(fragment, desktopDataStoreProvider.get());
        }

        private void injectOttLaunchFragment(OttLaunchFragment fragment) {
            // The launch page gets the base fields, then seven more; the device-id manager and vod
            // state controller are Lazy.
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
        /**
         * The map passed in at construction, made once by viewModelProviders; this factory neither
         * copies nor changes it.
         */
        private final Map<Class<? extends ViewModel>, Provider<ViewModel>> providers;

        MapViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
            this.providers = providers;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Exact-class lookup: a subclass of a mapped view model has no entry of its own and
            // fails below.
            Provider<ViewModel> provider = providers.get(modelClass);
            if (provider == null) {
                // Thrown for any class without a provider, such as a view model missing from
                // viewModelProviders.
                throw new IllegalArgumentException("unknown view model class " + modelClass);
            }
            // Unchecked cast: the caller gets whatever the entry's provider built, so each entry
            // must build an instance of its key class.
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
            // Null is rejected here with a NullPointerException from Preconditions.checkNotNull,
            // so build's own check only catches a builder whose application() was never called.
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
            // Absent modules are replaced by new instances from their no-argument constructors.
            if (appModule == null) {
                appModule = new AppModule();
            }
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            // The constructor copies the modules and runs the whole provider setup before
            // returning.
            return new AppComponent2(this);
        }
    }
}
