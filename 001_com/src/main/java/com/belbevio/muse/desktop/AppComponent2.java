package com.belbevio.muse.desktop;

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
    private ccb<SplashActivityBinding.Injector.Builder> splashActivityBuilderProvider;
    private ccb<Application> applicationProvider;
    private ccb<JsonParser> jsonParserProvider;
    private ccb<DbHelper> dbHelperProvider;
    private ccb<SongRepository> songRepositoryProvider;
    private ccb<PlayerManager> playerManagerProvider;
    private ccb<SingerRepository> singerRepositoryProvider;
    private ccb<ConfigManager> configManagerProvider;
    private ccb<SystemManager> systemManagerProvider;
    private ccb<AppDatabase> appDatabaseProvider;
    private ccb<DeviceRepository> deviceRepositoryProvider;
    private ccb<TemplateManager> templateManagerProvider;
    private ccb<AccountManager> accountManagerProvider;
    private ccb<PlaylistRepository> playlistRepositoryProvider;
    private ccb<NetworkManager> networkManagerProvider;
    private ccb<SongDownloadManager> songDownloadManagerProvider;
    private ccb<UpgradeManager> upgradeManagerProvider;
    private ccb<RoomManager> roomManagerProvider;
    private ccb<PlaybackController> playbackControllerProvider;
    private ccb<HttpServer> httpServerProvider;
    private ccb<RecordManager> recordManagerProvider;
    private ccb<CloudSyncManager> cloudSyncManagerProvider;
    private ccb<StorageDeviceManager> storageDeviceManagerProvider;
    private ccb<LyricsManager> lyricsManagerProvider;
    private ccb<AudioController> audioControllerProvider;
    private ccb<ScreenManager> screenManagerProvider;
    private ccb<SongQueue> songQueueProvider;
    private ccb<UsbStorageHelper> usbStorageHelperProvider;
    private ccb<VideoPlayer> videoPlayerProvider;
    private ccb<EffectManager> effectManagerProvider;
    private ccb<LightManager> lightManagerProvider;
    private ccb<RemoteControlManager> remoteControlManagerProvider;
    private ccb<ScoreManager> scoreManagerProvider;
    private ccb<ToneManager> toneManagerProvider;
    private ccb<ThemeManager> themeManagerProvider;
    private ccb<FavoriteRepository> favoriteRepositoryProvider;
    private ccb<HistoryRepository> historyRepositoryProvider;
    private ccb<AiManager> aiManagerProvider;
    private ccb<WifiHelper> wifiHelperProvider;
    private ccb<BluetoothHelper> bluetoothHelperProvider;
    private ccb<KeyboardManager> keyboardManagerProvider;
    private ccb<MessageManager> messageManagerProvider;
    private ccb<AdManager> adManagerProvider;
    private ccb<VoiceManager> voiceManagerProvider;
    private ccb<AiRepository> aiRepositoryProvider;
    private ccb<SessionManager> sessionManagerProvider;
    private ccb<PaymentManager> paymentManagerProvider;
    private ccb<VipManager> vipManagerProvider;
    private ccb<RankRepository> rankRepositoryProvider;
    private ccb<NoticeRepository> noticeRepositoryProvider;
    private ccb<CategoryRepository> categoryRepositoryProvider;
    private ccb<CameraController> cameraControllerProvider;
    private ccb<DanceRepository> danceRepositoryProvider;
    private ccb<GameRepository> gameRepositoryProvider;
    private ccb<GiftManager> giftManagerProvider;
    private ccb<CouponManager> couponManagerProvider;
    private ccb<ImageLoader> imageLoaderProvider;
    private ccb<BarrageManager> barrageManagerProvider;
    private ccb<LanguageManager> languageManagerProvider;
    private ccb<TimerManager> timerManagerProvider;
    private ccb<ScheduleManager> scheduleManagerProvider;
    private ccb<PushManager> pushManagerProvider;
    private ccb<MessageDispatcher> messageDispatcherProvider;
    private ccb<StatisticsManager> statisticsManagerProvider;
    private ccb<LogReporter> logReporterProvider;
    private ccb<CacheManager> cacheManagerProvider;
    private ccb<MainViewModel> mainViewModelProvider;
    private ccb<ReportManager> reportManagerProvider;
    private ccb<PowerController> powerControllerProvider;
    private ccb<VolumeController> volumeControllerProvider;
    private ccb<RecentSongRepository> recentSongRepositoryProvider;
    private ccb<DuetManager> duetManagerProvider;
    private ccb<ChorusManager> chorusManagerProvider;
    /**
     * Fields declared with a concrete *_Factory type store that factory as is, without going
     * through buz.O000000o. The ccb-typed fields hold whatever buz.O000000o returns.
     */
    private SearchViewModel_Factory searchViewModelProvider;
    private ccb<SongDao> songDaoProvider;
    private ccb<SleepManager> sleepManagerProvider;
    private ccb<SongLibrary> songLibraryProvider;
    private HomeViewModel_Factory homeViewModelProvider;
    private TemplateViewModel_Factory templateViewModelProvider;
    private ccb<StorageViewModel> storageViewModelProvider;
    private CameraViewModel_Factory cameraViewModelProvider;
    private GameListViewModel_Factory gameListViewModelProvider;
    private GameViewModel_Factory gameViewModelProvider;
    private ccb<AppLifecycleTracker> appLifecycleTrackerProvider;
    private PlayerViewModel_Factory playerViewModelProvider;
    private MediaViewModel_Factory mediaViewModelProvider;
    private LyricsViewModel_Factory lyricsViewModelProvider;
    private ToneViewModel_Factory toneViewModelProvider;
    private DeviceViewModel_Factory deviceViewModelProvider;
    private PaymentViewModel_Factory paymentViewModelProvider;
    private ccb<UpgradeViewModel> upgradeViewModelProvider;
    private FileTransferViewModel_Factory fileTransferViewModelProvider;
    private ccb<ViewModelFactory> viewModelFactoryProvider;
    private ccb<QueueViewModel> queueViewModelProvider;
    private ccb<SingerViewModel> singerViewModelProvider;
    private ccb<SettingsViewModel> settingsViewModelProvider;
    private MessageViewModel_Factory messageViewModelProvider;
    private ccb<AiViewModel> aiViewModelProvider;
    private AccountViewModel_Factory accountViewModelProvider;
    private NoticeViewModel_Factory noticeViewModelProvider;
    private KeyboardViewModel_Factory keyboardViewModelProvider;
    /**
     * Keyed by view model class. The same object is passed to ViewModelFactory_Factory in
     * initialize2, so the field and the factory always share one map.
     */
    private ccb<Map<Class<? extends ViewModel>, ccb<ViewModel>>> viewModelMapProvider;
    private ccb<DanmakuManager> danmakuManagerProvider;
    private ccb<TimeHelper> timeHelperProvider;
    private ccb<UiEventDispatcher> uiEventDispatcherProvider;
    private ccb<BackgroundManager> backgroundManagerProvider;
    private ccb<BootManager> bootManagerProvider;
    private RecordViewModel_Factory recordViewModelProvider;

    // Second stage of the provider graph setup.
    private void initialize2(Builder builder) {
        // These three are assigned before MainViewModel_Factory.create reads them. Moving them
        // below that call would hand it the field's earlier value instead. LogReporter and
        // StatisticsManager also read playbackControllerProvider, accountManagerProvider and
        // scoreManagerProvider before those fields are replaced further down, so they get the
        // earlier objects.
        messageDispatcherProvider = buz.O000000o(MessageDispatcher_Factory.create(pushManagerProvider, usbStorageHelperProvider));
        logReporterProvider = buz.O000000o(LogReporter_Factory.create(playbackControllerProvider, accountManagerProvider, videoPlayerProvider, remoteControlManagerProvider));
        statisticsManagerProvider = buz.O000000o(StatisticsManager_Factory.create(applicationProvider, configManagerProvider, deviceRepositoryProvider, scoreManagerProvider));
        // The raw local holds the same object as the field and is what later factory calls
        // receive. The same pattern is used for the other ccb locals below.
        ccb cacheManager;
        cacheManagerProvider = cacheManager = buz.O000000o(CacheManager_Factory.create(applicationProvider, dbHelperProvider, configManagerProvider));
        ccb mainViewModel;
        // MainViewModel is given sessionManagerProvider, accountManagerProvider and
        // playbackControllerProvider before the statements below replace them. In each ((buy)
        // x).O000000o(x = ...) statement, Java evaluates the cast receiver before the argument.
        // The earlier object is therefore the one invoked, and it receives the newly built
        // provider. Every factory call above that was given the earlier object is thus linked to
        // the new one. The cast throws ClassCastException unless the field already holds a buy
        // when this runs, and a null field throws NullPointerException. SessionManager itself
        // depends on mainViewModel, so it must be built after it.
        mainViewModelProvider = mainViewModel = buz.O000000o(MainViewModel_Factory.create(applicationProvider, usbStorageHelperProvider, templateManagerProvider, noticeRepositoryProvider, adManagerProvider, mediaRepositoryProvider, cameraControllerProvider,
                gameRepositoryProvider, songDownloadManagerProvider, deviceRepositoryProvider, accountManagerProvider, vipManagerProvider, httpServerProvider, danceRepositoryProvider, giftManagerProvider, networkManagerProvider, keyboardManagerProvider,
                lyricsManagerProvider, dbHelperProvider, recordManagerProvider, couponManagerProvider, channelManagerProvider, playbackControllerProvider, storageDeviceManagerProvider, singerRepositoryProvider, licenseManagerProvider, sessionManagerProvider, upgradeManagerProvider,
                messageManagerProvider, messageDispatcherProvider, logReporterProvider, statisticsManagerProvider, voiceManagerProvider, effectManagerProvider, cacheManager, historyRepositoryProvider, scheduleManagerProvider));
        ((buy) sessionManagerProvider)
                .O000000o(sessionManagerProvider = buz.O000000o(SessionManager_Factory.create(applicationProvider, configManagerProvider, dbHelperProvider, singerRepositoryProvider, playlistRepositoryProvider,
                usbStorageHelperProvider, aiManagerProvider, audioControllerProvider, vipManagerProvider, rankRepositoryProvider, mainViewModel, deviceRepositoryProvider, upgradeManagerProvider, playerManagerProvider, messageDispatcherProvider, jsonParserProvider,
                networkManagerProvider)));
        // ReportManager must exist before the next statement, which rebuilds
        // accountManagerProvider with it. AccountManager also takes sessionManagerProvider, which
        // is already the replaced one at this point.
        ccb reportManager = reportManagerProvider = buz.O000000o(ReportManager_Factory.create(applicationProvider, videoPlayerProvider, configManagerProvider, deviceRepositoryProvider));
        ((buy) accountManagerProvider)
                .O000000o(accountManagerProvider = buz.O000000o(AccountManager_Factory.create(applicationProvider, dbHelperProvider, sessionManagerProvider, configManagerProvider, jsonParserProvider, reportManager,
                playerManagerProvider, httpServerProvider)));
        powerControllerProvider = buz.O000000o(PowerController_Factory.create(systemManagerProvider));
        // The statement after this rebuilds audioControllerProvider with powerControllerProvider
        // and volumeController. Both must therefore be assigned first.
        ccb volumeController = volumeControllerProvider = buz.O000000o(VolumeController_Factory.create(dbHelperProvider));
        ((buy) audioControllerProvider)
                .O000000o(audioControllerProvider = buz.O000000o(AudioController_Factory.create(applicationProvider, accountManagerProvider, playerManagerProvider, songRepositoryProvider, powerControllerProvider, bluetoothHelperProvider,
                dbHelperProvider, sessionManagerProvider, messageManagerProvider, voiceManagerProvider, effectManagerProvider, volumeController)));
        // RecentSongRepository, DuetManager, ChorusManager and SleepManager are all inputs to
        // PlaybackController below, so they must be built before it. DuetManager and SleepManager
        // come after the audio controller replacement and receive the new audio provider.
        recentSongRepositoryProvider = buz.O000000o(RecentSongRepository_Factory.create(configManagerProvider, dbHelperProvider));
        duetManagerProvider = buz.O000000o(DuetManager_Factory.create(sessionManagerProvider, audioControllerProvider));
        chorusManagerProvider = buz.O000000o(ChorusManager_Factory.create(configManagerProvider));
        ccb sleepManager;
        // Order of the next three replacements: PlaybackController first, then ScoreManager, which
        // reads the new playbackControllerProvider, then RankRepository, which reads the new
        // scoreManagerProvider. Reordering them would pass a consumer the earlier object instead.
        sleepManagerProvider = sleepManager = buz.O000000o(SleepManager_Factory.create(applicationProvider, audioControllerProvider));
        ((buy) playbackControllerProvider)
                .O000000o(playbackControllerProvider = buz.O000000o(PlaybackController_Factory.create(applicationProvider, songRepositoryProvider, playerManagerProvider, audioControllerProvider, songQueueProvider, singerRepositoryProvider,
                remoteControlManagerProvider, usbStorageHelperProvider, wifiHelperProvider, messageDispatcherProvider, recentSongRepositoryProvider, recordManagerProvider, dbHelperProvider, duetManagerProvider, powerControllerProvider, chorusManagerProvider, cacheManagerProvider,
                favoriteRepositoryProvider, aiManagerProvider, lyricsManagerProvider, sleepManager, timerManagerProvider, networkManagerProvider)));
        ((buy) scoreManagerProvider).O000000o(scoreManagerProvider = buz.O000000o(ScoreManager_Factory.create(applicationProvider, playbackControllerProvider, toneManagerProvider)));
        ((buy) rankRepositoryProvider).O000000o(rankRepositoryProvider = buz.O000000o(RankRepository_Factory.create(dbHelperProvider, scoreManagerProvider)));
        // The DAO comes from the builder's appModule and the database provider. SongLibrary below
        // needs it, so it must be built first.
        ccb songDao = songDaoProvider = buz.O000000o(AppModule_ProvideSongDaoFactory.create(builder.appModule, appDatabaseProvider));
        ccb songLibrary;
        songLibraryProvider = songLibrary = buz.O000000o(SongLibrary_Factory.create(configManagerProvider, songDao, dbHelperProvider));
        // HomeViewModel gets the songLibrary local while later view models read
        // songLibraryProvider. Both refer to the same object. Unlike the StorageViewModel or
        // UpgradeViewModel entries, this factory is not wrapped by buz.O000000o.
        homeViewModelProvider = HomeViewModel_Factory.create(applicationProvider, noticeRepositoryProvider, deviceRepositoryProvider, upgradeManagerProvider, templateManagerProvider, songLibrary, accountManagerProvider, imageLoaderProvider, barrageManagerProvider, recordManagerProvider,
                couponManagerProvider, categoryRepositoryProvider, lightManagerProvider, httpServerProvider, channelManagerProvider, playlistRepositoryProvider, statisticsManagerProvider, cacheManagerProvider, systemManagerProvider, playerManagerProvider,
                storageDeviceManagerProvider);
        searchViewModelProvider = SearchViewModel_Factory.create(templateManagerProvider, songLibraryProvider, sessionManagerProvider, accountManagerProvider, dbHelperProvider);
        templateViewModelProvider = TemplateViewModel_Factory.create(songLibraryProvider, accountManagerProvider);
        storageViewModelProvider = buz.O000000o(StorageViewModel_Factory.create(mediaRepositoryProvider, storageDeviceManagerProvider, httpServerProvider));
        cameraViewModelProvider = CameraViewModel_Factory.create(cameraControllerProvider);
        gameViewModelProvider = GameViewModel_Factory.create(gameRepositoryProvider);
        gameListViewModelProvider = GameListViewModel_Factory.create(gameRepositoryProvider, mediaRepositoryProvider);
        // PlayerViewModel below receives this local, so the tracker must be created before it.
        ccb appLifecycleTracker;
        appLifecycleTrackerProvider = appLifecycleTracker = buz.O000000o(AppLifecycleTracker_Factory.create(applicationProvider));
        playerViewModelProvider = PlayerViewModel_Factory.create(cloudSyncManagerProvider, mediaRepositoryProvider, deviceRepositoryProvider, storageDeviceManagerProvider, audioControllerProvider, templateManagerProvider, aiManagerProvider, dbHelperProvider, usbStorageHelperProvider,
                videoPlayerProvider, messageDispatcherProvider, licenseManagerProvider, scoreManagerProvider, roomManagerProvider, accountManagerProvider, songLibraryProvider, appLifecycleTracker, languageManagerProvider, songQueueProvider, recordManagerProvider,
                aiRepositoryProvider, upgradeManagerProvider, sessionManagerProvider, singerRepositoryProvider, reportManagerProvider, playerManagerProvider, effectManagerProvider, cacheManagerProvider, playbackControllerProvider, remoteControlManagerProvider, vipManagerProvider,
                playlistRepositoryProvider);
        mediaViewModelProvider = MediaViewModel_Factory.create(mediaRepositoryProvider, cameraControllerProvider, storageDeviceManagerProvider);
        lyricsViewModelProvider = LyricsViewModel_Factory.create(lyricsManagerProvider, accountManagerProvider, languageManagerProvider);
        toneViewModelProvider = ToneViewModel_Factory.create(toneManagerProvider);
        paymentViewModelProvider = PaymentViewModel_Factory.create(applicationProvider, paymentManagerProvider, configManagerProvider);
        deviceViewModelProvider = DeviceViewModel_Factory.create(configManagerProvider, deviceRepositoryProvider, jsonParserProvider);
        upgradeViewModelProvider = buz.O000000o(UpgradeViewModel_Factory.create(upgradeManagerProvider));
        fileTransferViewModelProvider = FileTransferViewModel_Factory.create(mediaRepositoryProvider, storageDeviceManagerProvider, httpServerProvider);
        singerViewModelProvider = buz.O000000o(SingerViewModel_Factory.create(mediaRepositoryProvider, lyricsManagerProvider));
        settingsViewModelProvider = buz.O000000o(ViewModelModule_ProvideSettingsViewModelFactory.create(viewModelModule, mediaRepositoryProvider, dbHelperProvider, usbStorageHelperProvider, networkManagerProvider, playbackControllerProvider));
        queueViewModelProvider = buz.O000000o(QueueViewModel_Factory.create(applicationProvider, playerManagerProvider));
        messageViewModelProvider = MessageViewModel_Factory.create(messageManagerProvider, playbackControllerProvider);
        aiViewModelProvider = buz.O000000o(AiViewModel_Factory.create(sessionManagerProvider, aiManagerProvider, dbHelperProvider));
        noticeViewModelProvider = NoticeViewModel_Factory.create(statisticsManagerProvider, deviceRepositoryProvider, noticeRepositoryProvider);
        accountViewModelProvider = AccountViewModel_Factory.create(lyricsManagerProvider, accountManagerProvider);
        keyboardViewModelProvider = KeyboardViewModel_Factory.create(keyboardManagerProvider);
        recordViewModelProvider = RecordViewModel_Factory.create(voiceManagerProvider, playbackControllerProvider, storageDeviceManagerProvider, videoPlayerProvider, dbHelperProvider);
        // The argument 25 matches the count of class-keyed entries chained after it. Every
        // provider placed in the map must already be assigned above, or the map would capture
        // null.
        viewModelFactoryProvider = buz.O000000o(ViewModelFactory_Factory.create(viewModelMapProvider = bvd.O000000o(25).O000000o(HomeViewModel.class, homeViewModelProvider)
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
        timeHelperProvider = buz.O000000o(TimeHelper_Factory.create());
        backgroundManagerProvider = buz.O000000o(BackgroundManager_Factory.create(applicationProvider, screenManagerProvider, themeManagerProvider));
        application = builder.application;
        uiEventDispatcherProvider = buz.O000000o(UiEventDispatcher_Factory.create());
        scoreRecorderProvider = buz.O000000o(ScoreRecorder_Factory.create(scoreManagerProvider));
        danmakuManagerProvider = buz.O000000o(DanmakuManager_Factory.create(configManagerProvider, deviceRepositoryProvider, barrageManagerProvider));
        mediaScannerProvider = buz.O000000o(MediaScanner_Factory.create(applicationProvider, usbStorageHelperProvider, mediaRepositoryProvider, configManagerProvider));
        bootManagerProvider = buz.O000000o(BootManager_Factory.create(applicationProvider, configManagerProvider, scoreManagerProvider, reportManagerProvider, systemManagerProvider));
        motionManagerProvider = buz.O000000o(MotionManager_Factory.create(cameraControllerProvider, gameRepositoryProvider));
        notificationHelperProvider = buz.O000000o(NotificationHelper_Factory.create(applicationProvider));
        remoteDeviceManagerProvider = buz.O000000o(RemoteDeviceManager_Factory.create(configManagerProvider, storageDeviceManagerProvider, deviceRepositoryProvider, remoteControlManagerProvider));
        ageProvider = buz.O000000o(AgeGate_Factory.create(applicationProvider, remoteControlManagerProvider, themeManagerProvider, systemManagerProvider));
    }

    /**
     * Only MlsService has an entry. The map from Collections.singletonMap cannot be modified, and
     * any other service class finds no factory in it. The raw cast adapts the provider field to
     * the map's value type without a compile-time check.
     */
    private Map<Class<? extends Service>, ccb<buq.b<? extends Service>>> getMapOfClassOfAndInjectorFactoryOfService() {
        return Collections.singletonMap(MlsService.class, (ccb) mlsServiceSubcomponentFactoryProvider);
    }

    /**
     * A new injector is built from the activity map on each call. Nothing is cached.
     */
    private bur<Activity> activityInjector() {
        return bus.O000000o(getMapOfClassOfAndInjectorFactoryOfActivity());
    }

    /**
     * Like activityInjector, but built from the single-entry service map on each call.
     */
    private bur<Service> serviceInjector() {
        return bus.O000000o(getMapOfClassOfAndInjectorFactoryOfService());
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
            MlsServiceInjector.setStorageDeviceManager(service, buz.O00000Oo(AppComponent2.this.storageDeviceManagerProvider));
            MlsServiceInjector.setDeviceRepository(service, buz.O00000Oo(AppComponent2.this.deviceRepositoryProvider));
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
            mlsServiceRef = bvf.O000000o(service);
        }

        /**
         * Goes through build(), so the same missing-service check applies.
         */
        @Override
        public buq O00000Oo() {
            return build();
        }
    }

    // Holds the injector builders of the screens hosted by the main activity.
    private final class MainActivitySubcomponentImpl implements MainActivityBinding.Injector {
        private ccb<SearchFragmentBinding.Injector.Builder> searchFragmentBuilderProvider;
        private ccb<SingerFragmentBinding.Injector.Builder> singerFragmentBuilderProvider;
        private ccb<SongListFragmentBinding.Injector.Builder> songListFragmentBuilderProvider;
        private ccb<PlaylistFragmentBinding.Injector.Builder> playlistFragmentBuilderProvider;
        private ccb<RankFragmentBinding.Injector.Builder> rankFragmentBuilderProvider;
        private ccb<FavoriteFragmentBinding.Injector.Builder> favoriteFragmentBuilderProvider;
        private ccb<HistoryFragmentBinding.Injector.Builder> historyFragmentBuilderProvider;
        private ccb<SettingsFragmentBinding.Injector.Builder> settingsFragmentBuilderProvider;
        private ccb<AboutFragmentBinding.Injector.Builder> aboutFragmentBuilderProvider;
        private ccb<NetworkFragmentBinding.Injector.Builder> networkFragmentBuilderProvider;
        private ccb<StorageFragmentBinding.Injector.Builder> storageFragmentBuilderProvider;
        private ccb<CategoryFragmentBinding.Injector.Builder> categoryFragmentBuilderProvider;
        private ccb<HomeFragmentBinding.Injector.Builder> homeFragmentBuilderProvider;
        private ccb<MvFragmentBinding.Injector.Builder> mvFragmentBuilderProvider;
        private ccb<LyricsFragmentBinding.Injector.Builder> lyricsFragmentBuilderProvider;
        private ccb<ScoreFragmentBinding.Injector.Builder> scoreFragmentBuilderProvider;
        private ccb<VolumeFragmentBinding.Injector.Builder> volumeFragmentBuilderProvider;
        private ccb<EffectFragmentBinding.Injector.Builder> effectFragmentBuilderProvider;
        private ccb<MicFragmentBinding.Injector.Builder> micFragmentBuilderProvider;
        private ccb<ThemeFragmentBinding.Injector.Builder> themeFragmentBuilderProvider;
        private ccb<KeyboardFragmentBinding.Injector.Builder> keyboardFragmentBuilderProvider;
        private ccb<TemplateFragmentBinding.Injector.Builder> templateFragmentBuilderProvider;
        private ccb<UpgradeFragmentBinding.Injector.Builder> upgradeFragmentBuilderProvider;
        private ccb<DownloadFragmentBinding.Injector.Builder> downloadFragmentBuilderProvider;
        private ccb<CloudFragmentBinding.Injector.Builder> cloudFragmentBuilderProvider;
        private ccb<RecordFragmentBinding.Injector.Builder> recordFragmentBuilderProvider;
        private ccb<AccountFragmentBinding.Injector.Builder> accountFragmentBuilderProvider;
        private ccb<LoginFragmentBinding.Injector.Builder> loginFragmentBuilderProvider;
        private ccb<VipFragmentBinding.Injector.Builder> vipFragmentBuilderProvider;
        private ccb<PaymentFragmentBinding.Injector.Builder> paymentFragmentBuilderProvider;
        private ccb<QrCodeFragmentBinding.Injector.Builder> qrCodeFragmentBuilderProvider;
        private ccb<DeviceFragmentBinding.Injector.Builder> deviceFragmentBuilderProvider;
        private ccb<RemoteFragmentBinding.Injector.Builder> remoteFragmentBuilderProvider;
        private ccb<LightFragmentBinding.Injector.Builder> lightFragmentBuilderProvider;
        private ccb<WifiFragmentBinding.Injector.Builder> wifiFragmentBuilderProvider;
        private ccb<BluetoothFragmentBinding.Injector.Builder> bluetoothFragmentBuilderProvider;
        private ccb<UsbFragmentBinding.Injector.Builder> usbFragmentBuilderProvider;
        private ccb<LanguageFragmentBinding.Injector.Builder> languageFragmentBuilderProvider;
        private ccb<TimeFragmentBinding.Injector.Builder> timeFragmentBuilderProvider;
        private ccb<ScreenFragmentBinding.Injector.Builder> screenFragmentBuilderProvider;
        private ccb<DisplayFragmentBinding.Injector.Builder> displayFragmentBuilderProvider;
        private ccb<AudioFragmentBinding.Injector.Builder> audioFragmentBuilderProvider;
        private ccb<VideoFragmentBinding.Injector.Builder> videoFragmentBuilderProvider;
        private ccb<PlayerFragmentBinding.Injector.Builder> playerFragmentBuilderProvider;
        private ccb<QueueFragmentBinding.Injector.Builder> queueFragmentBuilderProvider;
        private ccb<OrderFragmentBinding.Injector.Builder> orderFragmentBuilderProvider;
        private ccb<RoomFragmentBinding.Injector.Builder> roomFragmentBuilderProvider;
        private ccb<PrivacyFragmentBinding.Injector.Builder> privacyFragmentBuilderProvider;
        private ccb<AgreementFragmentBinding.Injector.Builder> agreementFragmentBuilderProvider;
        private ccb<FeedbackFragmentBinding.Injector.Builder> feedbackFragmentBuilderProvider;
        private ccb<HelpFragmentBinding.Injector.Builder> helpFragmentBuilderProvider;
        private ccb<NoticeFragmentBinding.Injector.Builder> noticeFragmentBuilderProvider;
        private ccb<MessageFragmentBinding.Injector.Builder> messageFragmentBuilderProvider;
        private ccb<AdFragmentBinding.Injector.Builder> adFragmentBuilderProvider;
        private ccb<GameFragmentBinding.Injector.Builder> gameFragmentBuilderProvider;
        private ccb<DanceFragmentBinding.Injector.Builder> danceFragmentBuilderProvider;
        private ccb<ToneFragmentBinding.Injector.Builder> toneFragmentBuilderProvider;
        private ccb<PitchFragmentBinding.Injector.Builder> pitchFragmentBuilderProvider;
        private ccb<ReverbFragmentBinding.Injector.Builder> reverbFragmentBuilderProvider;
        private ccb<EqualizerFragmentBinding.Injector.Builder> equalizerFragmentBuilderProvider;
        private ccb<ChorusFragmentBinding.Injector.Builder> chorusFragmentBuilderProvider;
        private ccb<DuetFragmentBinding.Injector.Builder> duetFragmentBuilderProvider;
        private ccb<AiFragmentBinding.Injector.Builder> aiFragmentBuilderProvider;
        private ccb<VoiceFragmentBinding.Injector.Builder> voiceFragmentBuilderProvider;
        private ccb<CameraFragmentBinding.Injector.Builder> cameraFragmentBuilderProvider;
        private ccb<PhotoFragmentBinding.Injector.Builder> photoFragmentBuilderProvider;
        private ccb<ShareFragmentBinding.Injector.Builder> shareFragmentBuilderProvider;
        private ccb<GiftFragmentBinding.Injector.Builder> giftFragmentBuilderProvider;
        private ccb<RemoteFftFragmentBinding.Injector.Builder> remoteFftFragmentBuilderProvider;
        private ccb<BarrageFragmentBinding.Injector.Builder> barrageFragmentBuilderProvider;
        private ccb<ClockFragmentBinding.Injector.Builder> clockFragmentBuilderProvider;

        /**
         * Fields are filled by initialize, which runs once here during construction.
         */
        private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
            initialize(builder);
        }
    }
}
