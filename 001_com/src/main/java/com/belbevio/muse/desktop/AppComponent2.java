package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.db.AppDatabase;
import com.belbevio.muse.desktop.db.DbHelper;
import com.belbevio.muse.desktop.feature.ai.AiManager;
import com.belbevio.muse.desktop.feature.ai.AiRepository;
import com.belbevio.muse.desktop.feature.system.SystemManager;
import com.belbevio.muse.desktop.feature.template.TemplateManager;
import com.belbevio.muse.desktop.network.httpserver.HttpServer;
import com.belbevio.muse.desktop.TemplateViewModel;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.TemplateViewModel_Factory;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeController;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeController_Factory;
import com.belbevio.muse.desktop.ui.video.VideoPlayer;
import com.belbevio.muse.localserver.MlsService;
import com.belbevio.muse.localserver.MlsServiceInjector;

import java.util.Collections;
import java.util.Map;

/**
 * Component that wires the app's dependency graph, holding one provider field per dependency.
 * Setup runs in stages, and initialize2 is the second. Several fields are replaced partway through
 * it, so which object a consumer receives depends on where its factory call sits.
 */
public final class AppComponent2 implements AppComponent {
    private Application application;
    private Provider<SplashActivityBinding.Injector.Builder> splashActivityBuilderProvider;
    private Provider<Application> applicationProvider;
    private Provider<Gson> jsonParserProvider;
    private Provider<DbHelper> dbHelperProvider;
    private Provider<SongRepository> songRepositoryProvider;
    private Provider<PlayerManager> playerManagerProvider;
    private Provider<SingerRepository> singerRepositoryProvider;
    private Provider<ConfigManager> configManagerProvider;
    private Provider<SystemManager> systemManagerProvider;
    private Provider<AppDatabase> appDatabaseProvider;
    private Provider<DeviceRepository> deviceRepositoryProvider;
    private Provider<TemplateManager> templateManagerProvider;
    private Provider<AccountManager> accountManagerProvider;
    private Provider<PlaylistRepository> playlistRepositoryProvider;
    private Provider<NetworkManager> networkManagerProvider;
    private Provider<SongDownloadManager> songDownloadManagerProvider;
    private Provider<UpgradeManager> upgradeManagerProvider;
    private Provider<RoomManager> roomManagerProvider;
    private Provider<PlaybackController> playbackControllerProvider;
    private Provider<HttpServer> httpServerProvider;
    private Provider<RecordManager> recordManagerProvider;
    private Provider<CloudSyncManager> cloudSyncManagerProvider;
    private Provider<StorageDeviceManager> storageDeviceManagerProvider;
    private Provider<LyricsManager> lyricsManagerProvider;
    private Provider<AudioController> audioControllerProvider;
    private Provider<ScreenManager> screenManagerProvider;
    private Provider<SongQueue> songQueueProvider;
    private Provider<UsbStorageHelper> usbStorageHelperProvider;
    private Provider<VideoPlayer> videoPlayerProvider;
    private Provider<EffectManager> effectManagerProvider;
    private Provider<LightManager> lightManagerProvider;
    private Provider<RemoteControlManager> remoteControlManagerProvider;
    private Provider<ScoreManager> scoreManagerProvider;
    private Provider<ToneManager> toneManagerProvider;
    private Provider<ThemeManager> themeManagerProvider;
    private Provider<FavoriteRepository> favoriteRepositoryProvider;
    private Provider<HistoryRepository> historyRepositoryProvider;
    private Provider<AiManager> aiManagerProvider;
    private Provider<WifiHelper> wifiHelperProvider;
    private Provider<BluetoothHelper> bluetoothHelperProvider;
    private Provider<KeyboardManager> keyboardManagerProvider;
    private Provider<MessageManager> messageManagerProvider;
    private Provider<AdManager> adManagerProvider;
    private Provider<VoiceManager> voiceManagerProvider;
    private Provider<AiRepository> aiRepositoryProvider;
    private Provider<SessionManager> sessionManagerProvider;
    private Provider<PaymentManager> paymentManagerProvider;
    private Provider<VipManager> vipManagerProvider;
    private Provider<RankRepository> rankRepositoryProvider;
    private Provider<NoticeRepository> noticeRepositoryProvider;
    private Provider<CategoryRepository> categoryRepositoryProvider;
    private Provider<CameraController> cameraControllerProvider;
    private Provider<DanceRepository> danceRepositoryProvider;
    private Provider<GameRepository> gameRepositoryProvider;
    private Provider<GiftManager> giftManagerProvider;
    private Provider<CouponManager> couponManagerProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<BarrageManager> barrageManagerProvider;
    private Provider<LanguageManager> languageManagerProvider;
    private Provider<TimerManager> timerManagerProvider;
    private Provider<ScheduleManager> scheduleManagerProvider;
    private Provider<PushManager> pushManagerProvider;
    private Provider<MessageDispatcher> messageDispatcherProvider;
    private Provider<StatisticsManager> statisticsManagerProvider;
    private Provider<LogReporter> logReporterProvider;
    private Provider<CacheManager> cacheManagerProvider;
    private Provider<MainViewModel> mainViewModelProvider;
    private Provider<ReportManager> reportManagerProvider;
    private Provider<PowerController> powerControllerProvider;
    private Provider<VolumeController> volumeControllerProvider;
    private Provider<RecentSongRepository> recentSongRepositoryProvider;
    private Provider<DuetManager> duetManagerProvider;
    private Provider<ChorusManager> chorusManagerProvider;
    /**
     * Fields declared with a concrete *_Factory type store that factory as is, without going
     * through buz.O000000o. The ccb-typed fields hold whatever buz.O000000o returns.
     */
    private SearchViewModel_Factory searchViewModelProvider;
    private Provider<SongDao> songDaoProvider;
    private Provider<SleepManager> sleepManagerProvider;
    private Provider<SongLibrary> songLibraryProvider;
    private HomeViewModel_Factory homeViewModelProvider;
    private TemplateViewModel_Factory templateViewModelProvider;
    private Provider<StorageViewModel> storageViewModelProvider;
    private CameraViewModel_Factory cameraViewModelProvider;
    private GameListViewModel_Factory gameListViewModelProvider;
    private GameViewModel_Factory gameViewModelProvider;
    private Provider<AppLifecycleTracker> appLifecycleTrackerProvider;
    private PlayerViewModel_Factory playerViewModelProvider;
    private MediaViewModel_Factory mediaViewModelProvider;
    private LyricsViewModel_Factory lyricsViewModelProvider;
    private ToneViewModel_Factory toneViewModelProvider;
    private DeviceViewModel_Factory deviceViewModelProvider;
    private PaymentViewModel_Factory paymentViewModelProvider;
    private Provider<UpgradeViewModel> upgradeViewModelProvider;
    private FileTransferViewModel_Factory fileTransferViewModelProvider;
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<QueueViewModel> queueViewModelProvider;
    private Provider<SingerViewModel> singerViewModelProvider;
    private Provider<SettingsViewModel> settingsViewModelProvider;
    private MessageViewModel_Factory messageViewModelProvider;
    private Provider<AiViewModel> aiViewModelProvider;
    private AccountViewModel_Factory accountViewModelProvider;
    private NoticeViewModel_Factory noticeViewModelProvider;
    private KeyboardViewModel_Factory keyboardViewModelProvider;
    /**
     * Keyed by view model class. The same object is passed to ViewModelFactory_Factory in
     * initialize2, so the field and the factory always share one map.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<DanmakuManager> danmakuManagerProvider;
    private Provider<TimeHelper> timeHelperProvider;
    private Provider<UiEventDispatcher> uiEventDispatcherProvider;
    private Provider<BackgroundManager> backgroundManagerProvider;
    private Provider<BootManager> bootManagerProvider;
    private RecordViewModel_Factory recordViewModelProvider;

    // Second stage of the provider graph setup.
    private void initialize2(Builder builder) {
        // These three are assigned before MainViewModel_Factory.create reads them. Moving them
        // below that call would hand it the field's earlier value instead. LogReporter and
        // StatisticsManager also read playbackControllerProvider, accountManagerProvider and
        // scoreManagerProvider before those fields are replaced further down, so they get the
        // earlier objects.
        messageDispatcherProvider = DoubleCheck.O000000o(MessageDispatcher_Factory.create(pushManagerProvider, usbStorageHelperProvider));
        logReporterProvider = DoubleCheck.O000000o(LogReporter_Factory.create(playbackControllerProvider, accountManagerProvider, videoPlayerProvider, remoteControlManagerProvider));
        statisticsManagerProvider = DoubleCheck.O000000o(StatisticsManager_Factory.create(applicationProvider, configManagerProvider, deviceRepositoryProvider, scoreManagerProvider));
        // The raw local holds the same object as the field and is what later factory calls
        // receive. The same pattern is used for the other ccb locals below.
        Provider cacheManager;
        cacheManagerProvider = cacheManager = DoubleCheck.O000000o(CacheManager_Factory.create(applicationProvider, dbHelperProvider, configManagerProvider));
        Provider mainViewModel;
        // MainViewModel is given sessionManagerProvider, accountManagerProvider and
        // playbackControllerProvider before the statements below replace them. In each ((buy)
        // x).O000000o(x = ...) statement, Java evaluates the cast receiver before the argument.
        // The earlier object is therefore the one invoked, and it receives the newly built
        // provider. Every factory call above that was given the earlier object is thus linked to
        // the new one. The cast throws ClassCastException unless the field already holds a buy
        // when this runs, and a null field throws NullPointerException. SessionManager itself
        // depends on mainViewModel, so it must be built after it.
        mainViewModelProvider = mainViewModel = DoubleCheck.O000000o(MainViewModel_Factory.create(applicationProvider, usbStorageHelperProvider, templateManagerProvider, noticeRepositoryProvider, adManagerProvider, mediaRepositoryProvider, cameraControllerProvider,
                gameRepositoryProvider, songDownloadManagerProvider, deviceRepositoryProvider, accountManagerProvider, vipManagerProvider, httpServerProvider, danceRepositoryProvider, giftManagerProvider, networkManagerProvider, keyboardManagerProvider,
                lyricsManagerProvider, dbHelperProvider, recordManagerProvider, couponManagerProvider, channelManagerProvider, playbackControllerProvider, storageDeviceManagerProvider, singerRepositoryProvider, licenseManagerProvider, sessionManagerProvider, upgradeManagerProvider,
                messageManagerProvider, messageDispatcherProvider, logReporterProvider, statisticsManagerProvider, voiceManagerProvider, effectManagerProvider, cacheManager, historyRepositoryProvider, scheduleManagerProvider));
        ((buy) sessionManagerProvider)
                .O000000o(sessionManagerProvider = DoubleCheck.O000000o(SessionManager_Factory.create(applicationProvider, configManagerProvider, dbHelperProvider, singerRepositoryProvider, playlistRepositoryProvider,
                usbStorageHelperProvider, aiManagerProvider, audioControllerProvider, vipManagerProvider, rankRepositoryProvider, mainViewModel, deviceRepositoryProvider, upgradeManagerProvider, playerManagerProvider, messageDispatcherProvider, jsonParserProvider,
                networkManagerProvider)));
        // ReportManager must exist before the next statement, which rebuilds
        // accountManagerProvider with it. AccountManager also takes sessionManagerProvider, which
        // is already the replaced one at this point.
        Provider reportManager = reportManagerProvider = DoubleCheck.O000000o(ReportManager_Factory.create(applicationProvider, videoPlayerProvider, configManagerProvider, deviceRepositoryProvider));
        ((buy) accountManagerProvider)
                .O000000o(accountManagerProvider = DoubleCheck.O000000o(AccountManager_Factory.create(applicationProvider, dbHelperProvider, sessionManagerProvider, configManagerProvider, jsonParserProvider, reportManager,
                playerManagerProvider, httpServerProvider)));
        powerControllerProvider = DoubleCheck.O000000o(PowerController_Factory.create(systemManagerProvider));
        // The statement after this rebuilds audioControllerProvider with powerControllerProvider
        // and volumeController. Both must therefore be assigned first.
        Provider volumeController = volumeControllerProvider = DoubleCheck.O000000o(VolumeController_Factory.create(dbHelperProvider));
        ((buy) audioControllerProvider)
                .O000000o(audioControllerProvider = DoubleCheck.O000000o(AudioController_Factory.create(applicationProvider, accountManagerProvider, playerManagerProvider, songRepositoryProvider, powerControllerProvider, bluetoothHelperProvider,
                dbHelperProvider, sessionManagerProvider, messageManagerProvider, voiceManagerProvider, effectManagerProvider, volumeController)));
        // RecentSongRepository, DuetManager, ChorusManager and SleepManager are all inputs to
        // PlaybackController below, so they must be built before it. DuetManager and SleepManager
        // come after the audio controller replacement and receive the new audio provider.
        recentSongRepositoryProvider = DoubleCheck.O000000o(RecentSongRepository_Factory.create(configManagerProvider, dbHelperProvider));
        duetManagerProvider = DoubleCheck.O000000o(DuetManager_Factory.create(sessionManagerProvider, audioControllerProvider));
        chorusManagerProvider = DoubleCheck.O000000o(ChorusManager_Factory.create(configManagerProvider));
        Provider sleepManager;
        // Order of the next three replacements: PlaybackController first, then ScoreManager, which
        // reads the new playbackControllerProvider, then RankRepository, which reads the new
        // scoreManagerProvider. Reordering them would pass a consumer the earlier object instead.
        sleepManagerProvider = sleepManager = DoubleCheck.O000000o(SleepManager_Factory.create(applicationProvider, audioControllerProvider));
        ((buy) playbackControllerProvider)
                .O000000o(playbackControllerProvider = DoubleCheck.O000000o(PlaybackController_Factory.create(applicationProvider, songRepositoryProvider, playerManagerProvider, audioControllerProvider, songQueueProvider, singerRepositoryProvider,
                remoteControlManagerProvider, usbStorageHelperProvider, wifiHelperProvider, messageDispatcherProvider, recentSongRepositoryProvider, recordManagerProvider, dbHelperProvider, duetManagerProvider, powerControllerProvider, chorusManagerProvider, cacheManagerProvider,
                favoriteRepositoryProvider, aiManagerProvider, lyricsManagerProvider, sleepManager, timerManagerProvider, networkManagerProvider)));
        ((buy) scoreManagerProvider).O000000o(scoreManagerProvider = DoubleCheck.O000000o(ScoreManager_Factory.create(applicationProvider, playbackControllerProvider, toneManagerProvider)));
        ((buy) rankRepositoryProvider).O000000o(rankRepositoryProvider = DoubleCheck.O000000o(RankRepository_Factory.create(dbHelperProvider, scoreManagerProvider)));
        // The DAO comes from the builder's appModule and the database provider. SongLibrary below
        // needs it, so it must be built first.
        Provider songDao = songDaoProvider = DoubleCheck.O000000o(AppModule_ProvideSongDaoFactory.create(builder.appModule, appDatabaseProvider));
        Provider songLibrary;
        songLibraryProvider = songLibrary = DoubleCheck.O000000o(SongLibrary_Factory.create(configManagerProvider, songDao, dbHelperProvider));
        // HomeViewModel gets the songLibrary local while later view models read
        // songLibraryProvider. Both refer to the same object. Unlike the StorageViewModel or
        // UpgradeViewModel entries, this factory is not wrapped by buz.O000000o.
        homeViewModelProvider = HomeViewModel_Factory.create(applicationProvider, noticeRepositoryProvider, deviceRepositoryProvider, upgradeManagerProvider, templateManagerProvider, songLibrary, accountManagerProvider, imageLoaderProvider, barrageManagerProvider, recordManagerProvider,
                couponManagerProvider, categoryRepositoryProvider, lightManagerProvider, httpServerProvider, channelManagerProvider, playlistRepositoryProvider, statisticsManagerProvider, cacheManagerProvider, systemManagerProvider, playerManagerProvider,
                storageDeviceManagerProvider);
        searchViewModelProvider = SearchViewModel_Factory.create(templateManagerProvider, songLibraryProvider, sessionManagerProvider, accountManagerProvider, dbHelperProvider);
        templateViewModelProvider = TemplateViewModel_Factory.create(songLibraryProvider, accountManagerProvider);
        storageViewModelProvider = DoubleCheck.O000000o(StorageViewModel_Factory.create(mediaRepositoryProvider, storageDeviceManagerProvider, httpServerProvider));
        cameraViewModelProvider = CameraViewModel_Factory.create(cameraControllerProvider);
        gameViewModelProvider = GameViewModel_Factory.create(gameRepositoryProvider);
        gameListViewModelProvider = GameListViewModel_Factory.create(gameRepositoryProvider, mediaRepositoryProvider);
        // PlayerViewModel below receives this local, so the tracker must be created before it.
        Provider appLifecycleTracker;
        appLifecycleTrackerProvider = appLifecycleTracker = DoubleCheck.O000000o(AppLifecycleTracker_Factory.create(applicationProvider));
        playerViewModelProvider = PlayerViewModel_Factory.create(cloudSyncManagerProvider, mediaRepositoryProvider, deviceRepositoryProvider, storageDeviceManagerProvider, audioControllerProvider, templateManagerProvider, aiManagerProvider, dbHelperProvider, usbStorageHelperProvider,
                videoPlayerProvider, messageDispatcherProvider, licenseManagerProvider, scoreManagerProvider, roomManagerProvider, accountManagerProvider, songLibraryProvider, appLifecycleTracker, languageManagerProvider, songQueueProvider, recordManagerProvider,
                aiRepositoryProvider, upgradeManagerProvider, sessionManagerProvider, singerRepositoryProvider, reportManagerProvider, playerManagerProvider, effectManagerProvider, cacheManagerProvider, playbackControllerProvider, remoteControlManagerProvider, vipManagerProvider,
                playlistRepositoryProvider);
        mediaViewModelProvider = MediaViewModel_Factory.create(mediaRepositoryProvider, cameraControllerProvider, storageDeviceManagerProvider);
        lyricsViewModelProvider = LyricsViewModel_Factory.create(lyricsManagerProvider, accountManagerProvider, languageManagerProvider);
        toneViewModelProvider = ToneViewModel_Factory.create(toneManagerProvider);
        paymentViewModelProvider = PaymentViewModel_Factory.create(applicationProvider, paymentManagerProvider, configManagerProvider);
        deviceViewModelProvider = DeviceViewModel_Factory.create(configManagerProvider, deviceRepositoryProvider, jsonParserProvider);
        upgradeViewModelProvider = DoubleCheck.O000000o(UpgradeViewModel_Factory.create(upgradeManagerProvider));
        fileTransferViewModelProvider = FileTransferViewModel_Factory.create(mediaRepositoryProvider, storageDeviceManagerProvider, httpServerProvider);
        singerViewModelProvider = DoubleCheck.O000000o(SingerViewModel_Factory.create(mediaRepositoryProvider, lyricsManagerProvider));
        settingsViewModelProvider = DoubleCheck.O000000o(ViewModelModule_ProvideSettingsViewModelFactory.create(viewModelModule, mediaRepositoryProvider, dbHelperProvider, usbStorageHelperProvider, networkManagerProvider, playbackControllerProvider));
        queueViewModelProvider = DoubleCheck.O000000o(QueueViewModel_Factory.create(applicationProvider, playerManagerProvider));
        messageViewModelProvider = MessageViewModel_Factory.create(messageManagerProvider, playbackControllerProvider);
        aiViewModelProvider = DoubleCheck.O000000o(AiViewModel_Factory.create(sessionManagerProvider, aiManagerProvider, dbHelperProvider));
        noticeViewModelProvider = NoticeViewModel_Factory.create(statisticsManagerProvider, deviceRepositoryProvider, noticeRepositoryProvider);
        accountViewModelProvider = AccountViewModel_Factory.create(lyricsManagerProvider, accountManagerProvider);
        keyboardViewModelProvider = KeyboardViewModel_Factory.create(keyboardManagerProvider);
        recordViewModelProvider = RecordViewModel_Factory.create(voiceManagerProvider, playbackControllerProvider, storageDeviceManagerProvider, videoPlayerProvider, dbHelperProvider);
        // The argument 25 matches the count of class-keyed entries chained after it. Every
        // provider placed in the map must already be assigned above, or the map would capture
        // null.
        viewModelFactoryProvider = DoubleCheck.O000000o(ViewModelFactory_Factory.create(viewModelMapProvider = MapProviderFactory.O000000o(25).O000000o(HomeViewModel.class, homeViewModelProvider)
                .O000000o(MainViewModel.class, mainViewModelProvider).O000000o(SearchViewModel.class, searchViewModelProvider)
                .O000000o(TemplateViewModel.class, templateViewModelProvider).O000000o(StorageViewModel.class, storageViewModelProvider)
                .O000000o(CameraViewModel.class, cameraViewModelProvider).O000000o(GameViewModel.class, gameViewModelProvider).O000000o(GameListViewModel.class, gameListViewModelProvider)
                .O000000o(PlayerViewModel.class, playerViewModelProvider).O000000o(MediaViewModel.class, mediaViewModelProvider).O000000o(LyricsViewModel.class, lyricsViewModelProvider)
                .O000000o(ToneViewModel.class, toneViewModelProvider).O000000o(PaymentViewModel.class, paymentViewModelProvider).O000000o(DeviceViewModel.class, deviceViewModelProvider)
                .O000000o(UpgradeViewModel.class, upgradeViewModelProvider).O000000o(FileTransferViewModel.class, fileTransferViewModelProvider).O000000o(SingerViewModel.class, singerViewModelProvider)
                .O000000o(SettingsViewModel.class, settingsViewModelProvider).O000000o(QueueViewModel.class, queueViewModelProvider).O000000o(MessageViewModel.class, messageViewModelProvider)
                .O000000o(AiViewModel.class, aiViewModelProvider).O000000o(NoticeViewModel.class, noticeViewModelProvider).O000000o(AccountViewModel.class, accountViewModelProvider)
                .O000000o(KeyboardViewModel.class, keyboardViewModelProvider).O000000o(RecordViewModel.class, recordViewModelProvider).O000000o()));
        // Nothing from here on feeds the view model map, so these assignments do not depend on its
        // position.
        timeHelperProvider = DoubleCheck.O000000o(TimeHelper_Factory.create());
        backgroundManagerProvider = DoubleCheck.O000000o(BackgroundManager_Factory.create(applicationProvider, screenManagerProvider, themeManagerProvider));
        application = builder.application;
        uiEventDispatcherProvider = DoubleCheck.O000000o(UiEventDispatcher_Factory.create());
        scoreRecorderProvider = DoubleCheck.O000000o(ScoreRecorder_Factory.create(scoreManagerProvider));
        danmakuManagerProvider = DoubleCheck.O000000o(DanmakuManager_Factory.create(configManagerProvider, deviceRepositoryProvider, barrageManagerProvider));
        mediaScannerProvider = DoubleCheck.O000000o(MediaScanner_Factory.create(applicationProvider, usbStorageHelperProvider, mediaRepositoryProvider, configManagerProvider));
        bootManagerProvider = DoubleCheck.O000000o(BootManager_Factory.create(applicationProvider, configManagerProvider, scoreManagerProvider, reportManagerProvider, systemManagerProvider));
        motionManagerProvider = DoubleCheck.O000000o(MotionManager_Factory.create(cameraControllerProvider, gameRepositoryProvider));
        notificationHelperProvider = DoubleCheck.O000000o(NotificationHelper_Factory.create(applicationProvider));
        remoteDeviceManagerProvider = DoubleCheck.O000000o(RemoteDeviceManager_Factory.create(configManagerProvider, storageDeviceManagerProvider, deviceRepositoryProvider, remoteControlManagerProvider));
        ageProvider = DoubleCheck.O000000o(AgeGate_Factory.create(applicationProvider, remoteControlManagerProvider, themeManagerProvider, systemManagerProvider));
    }

    /**
     * Only MlsService has an entry. The map from Collections.singletonMap cannot be modified, and
     * any other service class finds no factory in it. The raw cast adapts the provider field to
     * the map's value type without a compile-time check.
     */
    private Map<Class<? extends Service>, Provider<AndroidInjector.b<? extends Service>>> getMapOfClassOfAndInjectorFactoryOfService() {
        return Collections.singletonMap(MlsService.class, (ccb) mlsServiceSubcomponentFactoryProvider);
    }

    /**
     * A new injector is built from the activity map on each call. Nothing is cached.
     */
    private DispatchingAndroidInjector<Activity> activityInjector() {
        return DispatchingAndroidInjector_Factory.O000000o(getMapOfClassOfAndInjectorFactoryOfActivity());
    }

    /**
     * Like activityInjector, but built from the single-entry service map on each call.
     */
    private DispatchingAndroidInjector<Service> serviceInjector() {
        return DispatchingAndroidInjector_Factory.O000000o(getMapOfClassOfAndInjectorFactoryOfService());
    }

    /**
     * Entry point for the application object. It only forwards to injectApp.
     */
    @Override
    public void O000000o(App app) {
        injectApp(app);
    }

    /**
     * Injector for one MlsService. It keeps no state from its builder and reads the outer
     * component's provider fields only when injection runs.
     */
    private final class MlsServiceSubcomponentImpl implements MlsServiceBinding.Injector {
        private MlsServiceSubcomponentImpl(MlsServiceSubcomponentBuilder builder) {}

        /**
         * Sets the two dependencies through MlsServiceInjector and returns the same instance it
         * was given. Both values come from the outer component's current provider fields, so
         * injecting before initialize2 has run would read whatever those fields held then.
         */
        private MlsService injectMlsService(MlsService service) {
            MlsServiceInjector.setStorageDeviceManager(service, DoubleCheck.O00000Oo(AppComponent2.this.storageDeviceManagerProvider));
            MlsServiceInjector.setDeviceRepository(service, DoubleCheck.O00000Oo(AppComponent2.this.deviceRepositoryProvider));
            return service;
        }

        @Override
        public void O000000o(MlsService service) {
            injectMlsService(service);
        }
    }

    /**
     * Builder for the MlsService injector. O000000o(MlsService) must be called before build(), or
     * the service check in build() fails.
     */
    private final class MlsServiceSubcomponentBuilder extends MlsServiceBinding.Injector.Builder {
        private MlsService mlsServiceRef;

        /**
         * Throws IllegalStateException, naming MlsService by its canonical class name, when no
         * service was supplied.
         */
        public MlsServiceBinding.Injector build() {
            if (mlsServiceRef == null) {
                throw new IllegalStateException(MlsService.class.getCanonicalName() + " must be set");
            }
            return new MlsServiceSubcomponentImpl(this);
        }

        @Override
        public void O000000o(MlsService service) {
            mlsServiceRef = Preconditions.O000000o(service);
        }

        /**
         * Goes through build(), so the same missing-service check applies.
         */
        @Override
        public AndroidInjector O00000Oo() {
            return build();
        }
    }

    // Holds the injector builders of the screens hosted by the main activity.
    private final class MainActivitySubcomponentImpl implements MainActivityBinding.Injector {
        private Provider<SearchFragmentBinding.Injector.Builder> searchFragmentBuilderProvider;
        private Provider<SingerFragmentBinding.Injector.Builder> singerFragmentBuilderProvider;
        private Provider<SongListFragmentBinding.Injector.Builder> songListFragmentBuilderProvider;
        private Provider<PlaylistFragmentBinding.Injector.Builder> playlistFragmentBuilderProvider;
        private Provider<RankFragmentBinding.Injector.Builder> rankFragmentBuilderProvider;
        private Provider<FavoriteFragmentBinding.Injector.Builder> favoriteFragmentBuilderProvider;
        private Provider<HistoryFragmentBinding.Injector.Builder> historyFragmentBuilderProvider;
        private Provider<SettingsFragmentBinding.Injector.Builder> settingsFragmentBuilderProvider;
        private Provider<AboutFragmentBinding.Injector.Builder> aboutFragmentBuilderProvider;
        private Provider<NetworkFragmentBinding.Injector.Builder> networkFragmentBuilderProvider;
        private Provider<StorageFragmentBinding.Injector.Builder> storageFragmentBuilderProvider;
        private Provider<CategoryFragmentBinding.Injector.Builder> categoryFragmentBuilderProvider;
        private Provider<HomeFragmentBinding.Injector.Builder> homeFragmentBuilderProvider;
        private Provider<MvFragmentBinding.Injector.Builder> mvFragmentBuilderProvider;
        private Provider<LyricsFragmentBinding.Injector.Builder> lyricsFragmentBuilderProvider;
        private Provider<ScoreFragmentBinding.Injector.Builder> scoreFragmentBuilderProvider;
        private Provider<VolumeFragmentBinding.Injector.Builder> volumeFragmentBuilderProvider;
        private Provider<EffectFragmentBinding.Injector.Builder> effectFragmentBuilderProvider;
        private Provider<MicFragmentBinding.Injector.Builder> micFragmentBuilderProvider;
        private Provider<ThemeFragmentBinding.Injector.Builder> themeFragmentBuilderProvider;
        private Provider<KeyboardFragmentBinding.Injector.Builder> keyboardFragmentBuilderProvider;
        private Provider<TemplateFragmentBinding.Injector.Builder> templateFragmentBuilderProvider;
        private Provider<UpgradeFragmentBinding.Injector.Builder> upgradeFragmentBuilderProvider;
        private Provider<DownloadFragmentBinding.Injector.Builder> downloadFragmentBuilderProvider;
        private Provider<CloudFragmentBinding.Injector.Builder> cloudFragmentBuilderProvider;
        private Provider<RecordFragmentBinding.Injector.Builder> recordFragmentBuilderProvider;
        private Provider<AccountFragmentBinding.Injector.Builder> accountFragmentBuilderProvider;
        private Provider<LoginFragmentBinding.Injector.Builder> loginFragmentBuilderProvider;
        private Provider<VipFragmentBinding.Injector.Builder> vipFragmentBuilderProvider;
        private Provider<PaymentFragmentBinding.Injector.Builder> paymentFragmentBuilderProvider;
        private Provider<QrCodeFragmentBinding.Injector.Builder> qrCodeFragmentBuilderProvider;
        private Provider<DeviceFragmentBinding.Injector.Builder> deviceFragmentBuilderProvider;
        private Provider<RemoteFragmentBinding.Injector.Builder> remoteFragmentBuilderProvider;
        private Provider<LightFragmentBinding.Injector.Builder> lightFragmentBuilderProvider;
        private Provider<WifiFragmentBinding.Injector.Builder> wifiFragmentBuilderProvider;
        private Provider<BluetoothFragmentBinding.Injector.Builder> bluetoothFragmentBuilderProvider;
        private Provider<UsbFragmentBinding.Injector.Builder> usbFragmentBuilderProvider;
        private Provider<LanguageFragmentBinding.Injector.Builder> languageFragmentBuilderProvider;
        private Provider<TimeFragmentBinding.Injector.Builder> timeFragmentBuilderProvider;
        private Provider<ScreenFragmentBinding.Injector.Builder> screenFragmentBuilderProvider;
        private Provider<DisplayFragmentBinding.Injector.Builder> displayFragmentBuilderProvider;
        private Provider<AudioFragmentBinding.Injector.Builder> audioFragmentBuilderProvider;
        private Provider<VideoFragmentBinding.Injector.Builder> videoFragmentBuilderProvider;
        private Provider<PlayerFragmentBinding.Injector.Builder> playerFragmentBuilderProvider;
        private Provider<QueueFragmentBinding.Injector.Builder> queueFragmentBuilderProvider;
        private Provider<OrderFragmentBinding.Injector.Builder> orderFragmentBuilderProvider;
        private Provider<RoomFragmentBinding.Injector.Builder> roomFragmentBuilderProvider;
        private Provider<PrivacyFragmentBinding.Injector.Builder> privacyFragmentBuilderProvider;
        private Provider<AgreementFragmentBinding.Injector.Builder> agreementFragmentBuilderProvider;
        private Provider<FeedbackFragmentBinding.Injector.Builder> feedbackFragmentBuilderProvider;
        private Provider<HelpFragmentBinding.Injector.Builder> helpFragmentBuilderProvider;
        private Provider<NoticeFragmentBinding.Injector.Builder> noticeFragmentBuilderProvider;
        private Provider<MessageFragmentBinding.Injector.Builder> messageFragmentBuilderProvider;
        private Provider<AdFragmentBinding.Injector.Builder> adFragmentBuilderProvider;
        private Provider<GameFragmentBinding.Injector.Builder> gameFragmentBuilderProvider;
        private Provider<DanceFragmentBinding.Injector.Builder> danceFragmentBuilderProvider;
        private Provider<ToneFragmentBinding.Injector.Builder> toneFragmentBuilderProvider;
        private Provider<PitchFragmentBinding.Injector.Builder> pitchFragmentBuilderProvider;
        private Provider<ReverbFragmentBinding.Injector.Builder> reverbFragmentBuilderProvider;
        private Provider<EqualizerFragmentBinding.Injector.Builder> equalizerFragmentBuilderProvider;
        private Provider<ChorusFragmentBinding.Injector.Builder> chorusFragmentBuilderProvider;
        private Provider<DuetFragmentBinding.Injector.Builder> duetFragmentBuilderProvider;
        private Provider<AiFragmentBinding.Injector.Builder> aiFragmentBuilderProvider;
        private Provider<VoiceFragmentBinding.Injector.Builder> voiceFragmentBuilderProvider;
        private Provider<CameraFragmentBinding.Injector.Builder> cameraFragmentBuilderProvider;
        private Provider<PhotoFragmentBinding.Injector.Builder> photoFragmentBuilderProvider;
        private Provider<ShareFragmentBinding.Injector.Builder> shareFragmentBuilderProvider;
        private Provider<GiftFragmentBinding.Injector.Builder> giftFragmentBuilderProvider;
        private Provider<RemoteFftFragmentBinding.Injector.Builder> remoteFftFragmentBuilderProvider;
        private Provider<BarrageFragmentBinding.Injector.Builder> barrageFragmentBuilderProvider;
        private Provider<ClockFragmentBinding.Injector.Builder> clockFragmentBuilderProvider;

        /**
         * Fields are filled by initialize, which runs once here during construction.
         */
        private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
            initialize(builder);
        }
    }
}
