package com.belbevio.muse.desktop;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belbevio.muse.desktop.db.AppDatabase;
import com.belbevio.muse.desktop.db.DatabaseManager;
import com.belbevio.muse.desktop.feature.ai.AiScoreManager;
import com.belbevio.muse.desktop.feature.ai.AiVoiceManager;
import com.belbevio.muse.desktop.feature.system.SystemManager;
import com.belbevio.muse.desktop.feature.template.TemplateManager;
import com.belbevio.muse.desktop.feature.template.TemplateRepository;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.ui.base.BaseActivityInjector;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragmentHelper;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.license.OttExpiredFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttExpiredFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns.DnsFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns.OttSdkDnsSettingFragment;
import com.belbevio.muse.desktop.ui.video.VideoController;

import okhttp3.CookieJar;

/**
 * Application component. Its ccb fields hold the providers that every nested subcomponent reads
 * through DaggerAppComponent.this, so activity and fragment injectors take their values from this
 * one component instance.
 */
public final class DaggerAppComponent implements AppComponent {
    private Application application;
    /**
     * Builder providers for the activity subcomponents. Like every ccb field here, they are read
     * through O00000Oo.
     */
    private ccb<MainActivityBinding.Subcomponent.Builder> mainActivityBuilderProvider;
    private ccb<SplashActivityBinding.Subcomponent.Builder> splashActivityBuilderProvider;
    private ccb<AgeTestActivityBinding.Subcomponent.Builder> ageTestActivityBuilderProvider;
    private ccb<Application> applicationProvider;
    private ccb<PreferenceStore> preferenceStoreProvider;
    /**
     * Provider typed as DatabaseManager. The DNS dialog injector passes this one, not
     * appDatabaseProvider.
     */
    private ccb<DatabaseManager> databaseProvider;
    private ccb<DeviceInfoRepository> deviceInfoRepositoryProvider;
    private ccb<CookieJar> cookieJarProvider;
    private ccb<ApiClient> apiClientProvider;
    private ccb<ApiService> apiServiceProvider;
    /**
     * Module instance held by the component. Unlike the ccb fields, it is not read through
     * O00000Oo.
     */
    private NetworkModule networkModule;
    private ccb<SongRepository> songRepositoryProvider;
    private ccb<AccountRepository> accountRepositoryProvider;
    private ccb<ConfigRepository> configRepositoryProvider;
    private ccb<SystemManager> systemManagerProvider;
    /**
     * Distinct from databaseProvider, which yields DatabaseManager. Swapping the two changes what
     * the DNS dialog receives.
     */
    private ccb<AppDatabase> appDatabaseProvider;
    private ccb<PlayerManager> playerManagerProvider;
    private ccb<TemplateRepository> templateRepositoryProvider;
    private ccb<PlaylistRepository> playlistRepositoryProvider;
    private ccb<TemplateManager> templateManagerProvider;
    private ccb<SongDownloader> songDownloaderProvider;
    private ccb<SingerRepository> singerRepositoryProvider;
    private ccb<RankingRepository> rankingRepositoryProvider;
    private ccb<AppExecutors> appExecutorsProvider;
    private ccb<MicManager> micManagerProvider;
    private ccb<VolumeController> volumeControllerProvider;
    private ccb<CategoryRepository> categoryRepositoryProvider;
    private ccb<RecordManager> recordManagerProvider;
    private ccb<ScoreManager> scoreManagerProvider;
    private ccb<RoomManager> roomManagerProvider;
    /**
     * HTTP server provider. The DNS settings dialog receives its value through
     * DnsFragmentBinder.setHttpServer.
     */
    private ccb<HttpServerManager> httpServerProvider;
    private ccb<UpgradeManager> upgradeManagerProvider;
    private ccb<UsbStorageManager> usbStorageManagerProvider;
    private ccb<LyricRepository> lyricRepositoryProvider;
    private ccb<AuthManager> authManagerProvider;
    private ccb<SearchRepository> searchRepositoryProvider;
    private ccb<AppEventDispatcher> appEventDispatcherProvider;
    private ccb<HistoryRepository> historyRepositoryProvider;
    private ccb<FavoriteRepository> favoriteRepositoryProvider;
    /**
     * VideoController provider. Its value is obtained through O00000Oo like every other ccb field.
     */
    private ccb<VideoController> videoControllerProvider;
    private ccb<LanguageManager> languageManagerProvider;
    private ccb<NetworkMonitor> networkMonitorProvider;
    /**
     * Key handler provider. Both dialog injectors shown pass its value to
     * BaseDialogFragmentHelper.setKeyHandler.
     */
    private ccb<KeyHandler> keyHandlerProvider;
    private ccb<ThemeManager> themeManagerProvider;
    private ccb<DeviceManager> deviceManagerProvider;
    private ccb<CollectionRepository> collectionRepositoryProvider;
    /**
     * License manager provider. The expired-license dialog injector reads it directly.
     */
    private ccb<LicenseManager> licenseManagerProvider;
    private ccb<QueueManager> queueManagerProvider;
    private ccb<ScreenManager> screenManagerProvider;
    private ccb<SoundEffectManager> soundEffectManagerProvider;
    private ccb<TimerManager> timerManagerProvider;
    private ccb<AiScoreManager> aiScoreManagerProvider;
    private ccb<SpeakerManager> speakerManagerProvider;
    private ccb<WifiController> wifiControllerProvider;
    private ccb<ToneManager> toneManagerProvider;
    private ccb<QrCodeManager> qrCodeManagerProvider;
    private ccb<PrivacyManager> privacyManagerProvider;
    private ccb<StorageController> storageControllerProvider;
    private ccb<UserRepository> userRepositoryProvider;
    private ccb<MenuRepository> menuRepositoryProvider;
    private RepositoryModule repositoryModule;
    private ccb<AiVoiceManager> aiVoiceManagerProvider;
    private ManagerModule managerModule;
    private ccb<AudioController> audioControllerProvider;
    private ccb<SettingRepository> settingRepositoryProvider;
    private ccb<SessionManager> sessionManagerProvider;
    private ccb<MediaScanner> mediaScannerProvider;
    private ccb<CacheManager> cacheManagerProvider;
    private ccb<LogManager> logManagerProvider;
    private ccb<DisplayController> displayControllerProvider;
    private ServiceModule serviceModule;

    /**
     * Subcomponent for AgeTestActivity, even though its name speaks of fragments. It injects the
     * activity and holds one builder provider per fragment subcomponent. As an inner class, it and
     * its nested injectors read the application-wide providers of the enclosing
     * DaggerAppComponent.
     */
    private final class FragmentSubcomponentImpl implements AgeTestActivityBinding.Subcomponent {
        /**
         * Fragment builder providers. Each is assigned only in initialize, so a field read before
         * initialize has run is still null.
         */
        private ccb<CategoryFragmentBinding.Subcomponent.Builder> categoryFragmentBuilderProvider;
        private ccb<OttNetworkSettingFragmentBinding.Subcomponent.Builder> ottNetworkSettingFragmentBuilderProvider;
        private ccb<OttLoginFragmentBinding.Subcomponent.Builder> ottLoginFragmentBuilderProvider;
        private ccb<OttSongListFragmentBinding.Subcomponent.Builder> ottSongListFragmentBuilderProvider;
        private ccb<OttStorageSettingFragmentBinding.Subcomponent.Builder> ottStorageSettingFragmentBuilderProvider;
        private ccb<OttQrCodeFragmentBinding.Subcomponent.Builder> ottQrCodeFragmentBuilderProvider;
        private ccb<OttRecordFragmentBinding.Subcomponent.Builder> ottRecordFragmentBuilderProvider;
        private ccb<OttProxySettingFragmentBinding.Subcomponent.Builder> ottProxySettingFragmentBuilderProvider;
        private ccb<OttRankingFragmentBinding.Subcomponent.Builder> ottRankingFragmentBuilderProvider;
        private ccb<OttSongFragmentBinding.Subcomponent.Builder> ottSongFragmentBuilderProvider;
        private ccb<OttPlayerFragmentBinding.Subcomponent.Builder> ottPlayerFragmentBuilderProvider;
        private ccb<HistoryFragmentBinding.Subcomponent.Builder> historyFragmentBuilderProvider;
        private ccb<OttRoomFragmentBinding.Subcomponent.Builder> ottRoomFragmentBuilderProvider;
        private ccb<OttLicenseFragmentBinding.Subcomponent.Builder> ottLicenseFragmentBuilderProvider;
        private ccb<OttMenuFragmentBinding.Subcomponent.Builder> ottMenuFragmentBuilderProvider;
        private ccb<OttScreenSettingFragmentBinding.Subcomponent.Builder> ottScreenSettingFragmentBuilderProvider;
        private ccb<AiScoreFragmentBinding.Subcomponent.Builder> aiScoreFragmentBuilderProvider;
        private ccb<FavoriteFragmentBinding.Subcomponent.Builder> favoriteFragmentBuilderProvider;
        private ccb<OttSingerFragmentBinding.Subcomponent.Builder> ottSingerFragmentBuilderProvider;
        private ccb<SongFragmentBinding.Subcomponent.Builder> songFragmentBuilderProvider;
        private ccb<CollectionFragmentBinding.Subcomponent.Builder> collectionFragmentBuilderProvider;
        private ccb<SingerDetailFragmentBinding.Subcomponent.Builder> singerDetailFragmentBuilderProvider;
        private ccb<TimerFragmentBinding.Subcomponent.Builder> timerFragmentBuilderProvider;
        private ccb<ThemeFragmentBinding.Subcomponent.Builder> themeFragmentBuilderProvider;
        private ccb<StorageFragmentBinding.Subcomponent.Builder> storageFragmentBuilderProvider;
        private ccb<SongListFragmentBinding.Subcomponent.Builder> songListFragmentBuilderProvider;
        private ccb<TemplateFragmentBinding.Subcomponent.Builder> templateFragmentBuilderProvider;
        private ccb<DownloadFragmentBinding.Subcomponent.Builder> downloadFragmentBuilderProvider;

        // Creates the builders of the fragment subcomponents available inside this activity.
        private void initialize(final DaggerAppComponent.AgeTestActivitySubcomponentBuilder agetestactivitysubcomponentbuilder) {
            // Each provider is an anonymous ccb whose O00000Oo returns a new builder on every
            // call. No builder exists until something asks for one, so initialize creates no
            // fragment subcomponent up front. A builder keeps the fragment handed to it, and
            // because builders are never reused, one fragment's builder is never shared with
            // another.
            this.categoryFragmentBuilderProvider = new ccb<CategoryFragmentBinding.Subcomponent.Builder>() {
                @Override
                public CategoryFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new CategoryFragmentSubcomponentBuilder();
                }
            };
            this.ottLoginFragmentBuilderProvider = new ccb<OttLoginFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttLoginFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttLoginFragmentSubcomponentBuilder();
                }
            };
            this.ottNetworkSettingFragmentBuilderProvider = new ccb<OttNetworkSettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttNetworkSettingFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttNetworkSettingFragmentSubcomponentBuilder();
                }
            };
            this.ottSongListFragmentBuilderProvider = new ccb<OttSongListFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttSongListFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttSongListFragmentSubcomponentBuilder();
                }
            };
            this.ottStorageSettingFragmentBuilderProvider = new ccb<OttStorageSettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttStorageSettingFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttStorageSettingFragmentSubcomponentBuilder();
                }
            };
            this.ottQrCodeFragmentBuilderProvider = new ccb<OttQrCodeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttQrCodeFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttQrCodeFragmentSubcomponentBuilder();
                }
            };
            this.ottRecordFragmentBuilderProvider = new ccb<OttRecordFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttRecordFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttRecordFragmentSubcomponentBuilder();
                }
            };
            this.ottRankingFragmentBuilderProvider = new ccb<OttRankingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttRankingFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttRankingFragmentSubcomponentBuilder();
                }
            };
            this.ottProxySettingFragmentBuilderProvider = new ccb<OttProxySettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttProxySettingFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttProxySettingFragmentSubcomponentBuilder();
                }
            };
            this.ottSongFragmentBuilderProvider = new ccb<OttSongFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttSongFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttSongFragmentSubcomponentBuilder();
                }
            };
            this.ottPlayerFragmentBuilderProvider = new ccb<OttPlayerFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttPlayerFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttPlayerFragmentSubcomponentBuilder();
                }
            };
            this.ottLicenseFragmentBuilderProvider = new ccb<OttLicenseFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttLicenseFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttLicenseFragmentSubcomponentBuilder();
                }
            };
            this.ottRoomFragmentBuilderProvider = new ccb<OttRoomFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttRoomFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttRoomFragmentSubcomponentBuilder();
                }
            };
            this.ottMenuFragmentBuilderProvider = new ccb<OttMenuFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttMenuFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttMenuFragmentSubcomponentBuilder();
                }
            };
            this.ottScreenSettingFragmentBuilderProvider = new ccb<OttScreenSettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttScreenSettingFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttScreenSettingFragmentSubcomponentBuilder();
                }
            };
            this.historyFragmentBuilderProvider = new ccb<HistoryFragmentBinding.Subcomponent.Builder>() {
                @Override
                public HistoryFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new HistoryFragmentSubcomponentBuilder();
                }
            };
            this.favoriteFragmentBuilderProvider = new ccb<FavoriteFragmentBinding.Subcomponent.Builder>() {
                @Override
                public FavoriteFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new FavoriteFragmentSubcomponentBuilder();
                }
            };
            this.aiScoreFragmentBuilderProvider = new ccb<AiScoreFragmentBinding.Subcomponent.Builder>() {
                @Override
                public AiScoreFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new DaggerAppComponent.FragmentSubcomponentImpl.AiScoreFragmentSubcomponentBuilder();
                }
            };
            this.ottSingerFragmentBuilderProvider = new ccb<OttSingerFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttSingerFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttSingerFragmentSubcomponentBuilder();
                }
            };
            this.songFragmentBuilderProvider = new ccb<SongFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SongFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new SongFragmentSubcomponentBuilder();
                }
            };
            this.singerDetailFragmentBuilderProvider = new ccb<SingerDetailFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SingerDetailFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new SingerDetailFragmentSubcomponentBuilder();
                }
            };
            this.collectionFragmentBuilderProvider = new ccb<CollectionFragmentBinding.Subcomponent.Builder>() {
                @Override
                public CollectionFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new CollectionFragmentSubcomponentBuilder();
                }
            };
            this.timerFragmentBuilderProvider = new ccb<TimerFragmentBinding.Subcomponent.Builder>() {
                @Override
                public TimerFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new TimerFragmentSubcomponentBuilder();
                }
            };
            this.themeFragmentBuilderProvider = new ccb<ThemeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public ThemeFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new ThemeFragmentSubcomponentBuilder();
                }
            };
            this.speakerFragmentBuilderProvider = new ccb<SpeakerFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SpeakerFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new SpeakerFragmentSubcomponentBuilder();
                }
            };
            this.soundFragmentBuilderProvider = new ccb<SoundFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SoundFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new SoundFragmentSubcomponentBuilder();
                }
            };
            this.storageFragmentBuilderProvider = new ccb<StorageFragmentBinding.Subcomponent.Builder>() {
                @Override
                public StorageFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new StorageFragmentSubcomponentBuilder();
                }
            };
            this.songListFragmentBuilderProvider = new ccb<SongListFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SongListFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new SongListFragmentSubcomponentBuilder();
                }
            };
            this.templateFragmentBuilderProvider = new ccb<TemplateFragmentBinding.Subcomponent.Builder>() {
                @Override
                public TemplateFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new TemplateFragmentSubcomponentBuilder();
                }
            };
            this.systemInfoFragmentBuilderProvider = new ccb<SystemInfoFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SystemInfoFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new SystemInfoFragmentSubcomponentBuilder();
                }
            };
            this.selectedFragmentBuilderProvider = new ccb<SelectedFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SelectedFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new SelectedFragmentSubcomponentBuilder();
                }
            };
            this.downloadFragmentBuilderProvider = new ccb<DownloadFragmentBinding.Subcomponent.Builder>() {
                @Override
                public DownloadFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new DownloadFragmentSubcomponentBuilder();
                }
            };
            this.accountFragmentBuilderProvider = new ccb<AccountFragmentBinding.Subcomponent.Builder>() {
                @Override
                public AccountFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new AccountFragmentSubcomponentBuilder();
                }
            };
            this.userFragmentBuilderProvider = new ccb<UserFragmentBinding.Subcomponent.Builder>() {
                @Override
                public UserFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new UserFragmentSubcomponentBuilder();
                }
            };
            this.songDetailFragmentBuilderProvider = new ccb<SongDetailFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SongDetailFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new SongDetailFragmentSubcomponentBuilder();
                }
            };
            this.singerFragmentBuilderProvider = new ccb<SingerFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SingerFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new SingerFragmentSubcomponentBuilder();
                }
            };
            this.networkFragmentBuilderProvider = new ccb<NetworkFragmentBinding.Subcomponent.Builder>() {
                @Override
                public NetworkFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new NetworkFragmentSubcomponentBuilder();
                }
            };
            this.usbFragmentBuilderProvider = new ccb<UsbFragmentBinding.Subcomponent.Builder>() {
                @Override
                public UsbFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new UsbFragmentSubcomponentBuilder();
                }
            };
            this.ottSystemInfoFragmentBuilderProvider = new ccb<OttSystemInfoFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttSystemInfoFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttSystemInfoFragmentSubcomponentBuilder();
                }
            };
            this.ottSettingFragmentBuilderProvider = new ccb<OttSettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttSettingFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttSettingFragmentSubcomponentBuilder();
                }
            };
            this.homeFragmentBuilderProvider = new ccb<HomeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public HomeFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new HomeFragmentSubcomponentBuilder();
                }
            };
            this.upgradeFragmentBuilderProvider = new ccb<UpgradeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public UpgradeFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new UpgradeFragmentSubcomponentBuilder();
                }
            };
            this.playlistFragmentBuilderProvider = new ccb<PlaylistFragmentBinding.Subcomponent.Builder>() {
                @Override
                public PlaylistFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new PlaylistFragmentSubcomponentBuilder();
                }
            };
            this.playerFragmentBuilderProvider = new ccb<PlayerFragmentBinding.Subcomponent.Builder>() {
                @Override
                public PlayerFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new PlayerFragmentSubcomponentBuilder();
                }
            };
            this.ottVideoFragmentBuilderProvider = new ccb<OttVideoFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttVideoFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttVideoFragmentSubcomponentBuilder();
                }
            };
            this.recordFragmentBuilderProvider = new ccb<RecordFragmentBinding.Subcomponent.Builder>() {
                @Override
                public RecordFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new RecordFragmentSubcomponentBuilder();
                }
            };
            this.scoreFragmentBuilderProvider = new ccb<ScoreFragmentBinding.Subcomponent.Builder>() {
                @Override
                public ScoreFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new ScoreFragmentSubcomponentBuilder();
                }
            };
            this.roomFragmentBuilderProvider = new ccb<RoomFragmentBinding.Subcomponent.Builder>() {
                @Override
                public RoomFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new RoomFragmentSubcomponentBuilder();
                }
            };
            this.qrCodeFragmentBuilderProvider = new ccb<QrCodeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public QrCodeFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new QrCodeFragmentSubcomponentBuilder();
                }
            };
            this.privacyFragmentBuilderProvider = new ccb<PrivacyFragmentBinding.Subcomponent.Builder>() {
                @Override
                public PrivacyFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new PrivacyFragmentSubcomponentBuilder();
                }
            };
            this.queueFragmentBuilderProvider = new ccb<QueueFragmentBinding.Subcomponent.Builder>() {
                @Override
                public QueueFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new QueueFragmentSubcomponentBuilder();
                }
            };
            this.ottWifiSettingFragmentBuilderProvider = new ccb<OttWifiSettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttWifiSettingFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttWifiSettingFragmentSubcomponentBuilder();
                }
            };
            this.searchFragmentBuilderProvider = new ccb<SearchFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SearchFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new SearchFragmentSubcomponentBuilder();
                }
            };
            this.rankingFragmentBuilderProvider = new ccb<RankingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public RankingFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new RankingFragmentSubcomponentBuilder();
                }
            };
            this.ottHomeFragmentBuilderProvider = new ccb<OttHomeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttHomeFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttHomeFragmentSubcomponentBuilder();
                }
            };
            this.ottLanguageSettingFragmentBuilderProvider = new ccb<OttLanguageSettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttLanguageSettingFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttLanguageSettingFragmentSubcomponentBuilder();
                }
            };
            this.ottUpgradeFragmentBuilderProvider = new ccb<OttUpgradeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttUpgradeFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttUpgradeFragmentSubcomponentBuilder();
                }
            };
            this.micFragmentBuilderProvider = new ccb<MicFragmentBinding.Subcomponent.Builder>() {
                @Override
                public MicFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new MicFragmentSubcomponentBuilder();
                }
            };
            this.settingFragmentBuilderProvider = new ccb<SettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SettingFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new SettingFragmentSubcomponentBuilder();
                }
            };
            this.ottVolumeFragmentBuilderProvider = new ccb<OttVolumeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttVolumeFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttVolumeFragmentSubcomponentBuilder();
                }
            };
            this.appUpdateFragmentBuilderProvider = new ccb<AppUpdateFragmentBinding.Subcomponent.Builder>() {
                @Override
                public AppUpdateFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new AppUpdateFragmentSubcomponentBuilder();
                }
            };
            this.volumeFragmentBuilderProvider = new ccb<VolumeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public VolumeFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new VolumeFragmentSubcomponentBuilder();
                }
            };
            this.ottSearchFragmentBuilderProvider = new ccb<OttSearchFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttSearchFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttSearchFragmentSubcomponentBuilder();
                }
            };
            this.ottTemplateFragmentBuilderProvider = new ccb<OttTemplateFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttTemplateFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new OttTemplateFragmentSubcomponentBuilder();
                }
            };
            this.toneFragmentBuilderProvider = new ccb<ToneFragmentBinding.Subcomponent.Builder>() {
                @Override
                public ToneFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new ToneFragmentSubcomponentBuilder();
                }
            };
            this.screenFragmentBuilderProvider = new ccb<ScreenFragmentBinding.Subcomponent.Builder>() {
                @Override
                public ScreenFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new ScreenFragmentSubcomponentBuilder();
                }
            };
            this.lyricFragmentBuilderProvider = new ccb<LyricFragmentBinding.Subcomponent.Builder>() {
                @Override
                public LyricFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new LyricFragmentSubcomponentBuilder();
                }
            };
            this.menuFragmentBuilderProvider = new ccb<MenuFragmentBinding.Subcomponent.Builder>() {
                @Override
                public MenuFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new MenuFragmentSubcomponentBuilder();
                }
            };
            this.languageFragmentBuilderProvider = new ccb<LanguageFragmentBinding.Subcomponent.Builder>() {
                @Override
                public LanguageFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new LanguageFragmentSubcomponentBuilder();
                }
            };
            // The expired-license provider returns ExpiredFragmentSubcomponentBuilder, which is
            // declared near the end of this class. Its build() enforces the fragment-set rule.
            this.ottExpiredFragmentBuilderProvider = new ccb<OttExpiredFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttExpiredFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new ExpiredFragmentSubcomponentBuilder();
                }
            };
            // The DNS settings provider returns SdkDnsFragmentSubcomponentBuilder. Building
            // through it fails until the dialog fragment has been supplied.
            this.ottSdkDnsSettingFragmentBuilderProvider = new ccb<OttSdkDnsSettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttSdkDnsSettingFragmentBinding.Subcomponent.Builder O00000Oo() {
                    return new SdkDnsFragmentSubcomponentBuilder();
                }
            };
        }

        /**
         * Calls fragmentProviderMap on every invocation and passes the result to bus.O000000o.
         * Nothing is cached between calls.
         */
        private bur<Fragment> fragmentInjector() {
            return bus.O000000o(this.fragmentProviderMap());
        }

        /**
         * Both values are written through BaseActivityInjector static helpers, not through fields
         * of this class. The same activity instance is returned, which lets O000000o ignore the
         * result.
         */
        private AgeTestActivity injectAgeTestActivity(AgeTestActivity agetestactivity) {
            // A new fragment injector is built for each activity injection. Each AgeTestActivity
            // therefore gets one backed by this subcomponent's provider map and shares it with no
            // other activity.
            BaseActivityInjector.setFragmentInjector(agetestactivity, this.fragmentInjector());
            // Read through DaggerAppComponent.this because the factory provider belongs to the
            // application component, not to this subcomponent. That access is why this class is an
            // inner class and not a static nested one.
            BaseActivityInjector.setViewModelFactory(agetestactivity, DaggerAppComponent.this.viewModelFactoryProvider.O00000Oo());
            return agetestactivity;
        }

        /**
         * Injection entry point for the activity. injectAgeTestActivity changes the instance in
         * place, so its return value is not needed.
         */
        @Override
        public void O000000o(AgeTestActivity agetestactivity) {
            this.injectAgeTestActivity(agetestactivity);
        }

        /**
         * Injector for one OttSdkDnsSettingFragment. It is created only by
         * SdkDnsFragmentSubcomponentBuilder.build(), after the fragment has been supplied.
         */
        private final class SdkDnsFragmentInjectorImpl implements OttSdkDnsSettingFragmentBinding.Subcomponent {
            private SdkDnsFragmentInjectorImpl(SdkDnsFragmentSubcomponentBuilder sdkdnsfragmentsubcomponentbuilder) {
            }

            /**
             * Sets the dialog's base members (ViewModel factory, key handler) first, then its DNS
             * members (HTTP server, database). Every value is read from the outer component's
             * providers at the moment of injection, so injecting the same fragment twice reads
             * every provider twice. The same instance is returned.
             */
            private OttSdkDnsSettingFragment injectSdkDnsSettingFragment(OttSdkDnsSettingFragment ottsdkdnssettingfragment) {
                // These two base dialog setters come first in both dialog injectors shown. The
                // class-specific setters follow them.
                BaseDialogFragmentHelper.setViewModelFactory(ottsdkdnssettingfragment, DaggerAppComponent.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setKeyHandler(ottsdkdnssettingfragment, DaggerAppComponent.this.keyHandlerProvider.O00000Oo());
                // httpServerProvider yields HttpServerManager, and that is the type handed to the
                // DNS dialog here.
                DnsFragmentBinder.setHttpServer(ottsdkdnssettingfragment, DaggerAppComponent.this.httpServerProvider.O00000Oo());
                // databaseProvider yields a DatabaseManager. The AppDatabase from
                // appDatabaseProvider is a separate binding and is not the value passed to the DNS
                // dialog.
                DnsFragmentBinder.setDnsDatabase(ottsdkdnssettingfragment, DaggerAppComponent.this.databaseProvider.O00000Oo());
                return ottsdkdnssettingfragment;
            }

            /**
             * Injection entry point for the DNS dialog. The instance is changed in place and
             * nothing is returned.
             */
            @Override
            public void O000000o(OttSdkDnsSettingFragment ottsdkdnssettingfragment) {
                this.injectSdkDnsSettingFragment(ottsdkdnssettingfragment);
            }
        }

        /**
         * Builder for the DNS settings dialog subcomponent. It must receive the fragment through
         * O000000o before build() or O00000Oo is called.
         */
        private final class SdkDnsFragmentSubcomponentBuilder extends OttSdkDnsSettingFragmentBinding.Subcomponent.Builder {
            /**
             * Null until O000000o stores a value. build() tests only this field.
             */
            private OttSdkDnsSettingFragment sdkDnsFragment;

            /**
             * build() succeeds only after O000000o has stored a non-null fragment. Calling it
             * first throws IllegalStateException, whose message names OttSdkDnsSettingFragment by
             * its canonical class name. Once the fragment is set, the builder stays buildable, so
             * calling build() again makes a second injector without any new check.
             */
            public OttSdkDnsSettingFragmentBinding.Subcomponent build() {
                if (this.sdkDnsFragment != null) {
                    return new SdkDnsFragmentInjectorImpl(this);
                }
                // The message comes from getCanonicalName. Renaming or moving the fragment class
                // changes the text of this exception.
                throw new IllegalStateException(OttSdkDnsSettingFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void O000000o(OttSdkDnsSettingFragment ottsdkdnssettingfragment) {
                // The argument goes through bvf.O000000o before it is stored. build() then checks
                // the stored value, not the raw argument.
                this.sdkDnsFragment = bvf.O000000o(ottsdkdnssettingfragment);
            }

            /**
             * The generic O00000Oo entry point delegates to build(). Callers that only see the buq
             * type still get the missing-fragment check, and there is no path that skips it.
             */
            @Override
            public buq O00000Oo() {
                return this.build();
            }
        }

        /**
         * Injector for one OttExpiredFragment. It is created only by
         * ExpiredFragmentSubcomponentBuilder.build(), once the fragment has been set.
         */
        private final class ExpiredFragmentInjectorImpl implements OttExpiredFragmentBinding.Subcomponent {
            private ExpiredFragmentInjectorImpl(ExpiredFragmentSubcomponentBuilder expiredfragmentsubcomponentbuilder) {
            }

            /**
             * Sets the same two base dialog members as the DNS injector, then the license manager.
             * All three values are read from the application component when the injection runs.
             */
            private OttExpiredFragment injectExpiredFragment(OttExpiredFragment ottexpiredfragment) {
                BaseDialogFragmentHelper.setViewModelFactory(ottexpiredfragment, DaggerAppComponent.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setKeyHandler(ottexpiredfragment, DaggerAppComponent.this.keyHandlerProvider.O00000Oo());
                // The license manager comes from the application component, so this dialog reads
                // the same licenseManagerProvider as everything else in the component.
                OttExpiredFragmentInjector.setLicenseManager(ottexpiredfragment, DaggerAppComponent.this.licenseManagerProvider.O00000Oo());
                return ottexpiredfragment;
            }

            /**
             * Injection entry point for the expired-license dialog. The instance is changed in
             * place and nothing is returned.
             */
            @Override
            public void O000000o(OttExpiredFragment ottexpiredfragment) {
                this.injectExpiredFragment(ottexpiredfragment);
            }
        }

        /**
         * Builder for the expired-license dialog subcomponent. O000000o must be called with the
         * fragment before building.
         */
        private final class ExpiredFragmentSubcomponentBuilder extends OttExpiredFragmentBinding.Subcomponent.Builder {
            /**
             * Stays null until O000000o runs. A null here is what makes build() throw.
             */
            private OttExpiredFragment expiredFragment;

            /**
             * Same rule as the DNS builder. build() needs expiredFragment to be non-null and
             * otherwise throws IllegalStateException naming OttExpiredFragment. A builder that was
             * set once can build any number of injectors.
             */
            public OttExpiredFragmentBinding.Subcomponent build() {
                if (this.expiredFragment != null) {
                    return new ExpiredFragmentInjectorImpl(this);
                }
                // Built from the canonical class name like the DNS builder's message, so it
                // follows any rename of OttExpiredFragment.
                throw new IllegalStateException(OttExpiredFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void O000000o(OttExpiredFragment ottexpiredfragment) {
                // Stores the value returned by bvf.O000000o, which is the field build() checks.
                this.expiredFragment = bvf.O000000o(ottexpiredfragment);
            }

            /**
             * Delegates to build() like the DNS builder does, so an unset expiredFragment fails
             * here too, not later during injection.
             */
            @Override
            public buq O00000Oo() {
                return this.build();
            }
        }
    }
}
