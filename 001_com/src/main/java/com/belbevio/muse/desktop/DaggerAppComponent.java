/*
 * Builds the app's dependency graph for Android injection. The outer component keeps one Provider
 * per shared service, and the nested FragmentSubcomponentImpl injects AgeTestActivity and creates
 * builders for the fragments shown inside it. Injecting the activity builds a fragment dispatcher
 * from that subcomponent's provider map and hands it, with the view-model factory, to the
 * activity. A fragment such as OttSdkDnsSettingFragment or OttExpiredFragment is injected in two
 * steps: its builder stores the fragment through O000000o, then build or O00000Oo checks that it
 * was stored and returns an injector whose O000000o fills the fragment from the outer component's
 * providers. The fragment builder providers stay null until FragmentSubcomponentImpl.initialize
 * runs, so that call must come before any of them is read.
 */
package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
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
 * Application component. Its Provider fields hold the providers that every nested subcomponent reads
 * through DaggerAppComponent.this, so activity and fragment injectors take their values from this
 * one component instance.
 */
public final class DaggerAppComponent implements AppComponent {
    private Application application;
    /**
     * Builder providers for the activity subcomponents. Like every Provider field here, they are read
     * through get.
     */
    private Provider<MainActivityBinding.Subcomponent.Builder> mainActivityBuilderProvider;
    private Provider<SplashActivityBinding.Subcomponent.Builder> splashActivityBuilderProvider;
    /**
     * Hands out builders whose product has the AgeTestActivityBinding.Subcomponent type, the
     * interface FragmentSubcomponentImpl implements, so this is the route by which that
     * subcomponent is reached from the outer component.
     */
    private Provider<AgeTestActivityBinding.Subcomponent.Builder> ageTestActivityBuilderProvider;
    private Provider<Application> applicationProvider;
    private Provider<PreferenceStore> preferenceStoreProvider;
    /**
     * Read by the SDK DNS fragment injector, which passes its value to
     * DnsFragmentBinder.setDnsDatabase on every injection of that fragment.
     */
    private Provider<DatabaseManager> databaseProvider;
    private Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;
    private Provider<CookieJar> cookieJarProvider;
    private Provider<ApiClient> apiClientProvider;
    private Provider<ApiService> apiServiceProvider;
    /**
     * Module instance held by the component. Unlike the Provider fields, it is not read through
     * get.
     */
    private NetworkModule networkModule;
    private Provider<SongRepository> songRepositoryProvider;
    private Provider<AccountRepository> accountRepositoryProvider;
    private Provider<ConfigRepository> configRepositoryProvider;
    private Provider<SystemManager> systemManagerProvider;
    private Provider<AppDatabase> appDatabaseProvider;
    private Provider<PlayerManager> playerManagerProvider;
    private Provider<TemplateRepository> templateRepositoryProvider;
    private Provider<PlaylistRepository> playlistRepositoryProvider;
    private Provider<TemplateManager> templateManagerProvider;
    private Provider<SongDownloader> songDownloaderProvider;
    private Provider<SingerRepository> singerRepositoryProvider;
    private Provider<RankingRepository> rankingRepositoryProvider;
    private Provider<AppExecutors> appExecutorsProvider;
    private Provider<MicManager> micManagerProvider;
    private Provider<VolumeController> volumeControllerProvider;
    private Provider<CategoryRepository> categoryRepositoryProvider;
    private Provider<RecordManager> recordManagerProvider;
    private Provider<ScoreManager> scoreManagerProvider;
    private Provider<RoomManager> roomManagerProvider;
    /**
     * Read by the SDK DNS fragment injector only, whose value goes to
     * DnsFragmentBinder.setHttpServer each time such a fragment is injected.
     */
    private Provider<HttpServerManager> httpServerProvider;
    private Provider<UpgradeManager> upgradeManagerProvider;
    private Provider<UsbStorageManager> usbStorageManagerProvider;
    private Provider<LyricRepository> lyricRepositoryProvider;
    private Provider<AuthManager> authManagerProvider;
    private Provider<SearchRepository> searchRepositoryProvider;
    private Provider<AppEventDispatcher> appEventDispatcherProvider;
    private Provider<HistoryRepository> historyRepositoryProvider;
    private Provider<FavoriteRepository> favoriteRepositoryProvider;
    /**
     * VideoController provider. Its value is obtained through get like every other Provider field.
     */
    private Provider<VideoController> videoControllerProvider;
    private Provider<LanguageManager> languageManagerProvider;
    private Provider<NetworkMonitor> networkMonitorProvider;
    /**
     * Both dialog fragment injectors in this component read this provider and pass its value to
     * BaseDialogFragmentHelper.setKeyHandler, so changing its binding changes the key handler both
     * fragments receive.
     */
    private Provider<KeyHandler> keyHandlerProvider;
    private Provider<ThemeManager> themeManagerProvider;
    private Provider<DeviceManager> deviceManagerProvider;
    private Provider<CollectionRepository> collectionRepositoryProvider;
    /**
     * Only the expired-license fragment injector reads this provider; its value goes to
     * OttExpiredFragmentInjector.setLicenseManager.
     */
    private Provider<LicenseManager> licenseManagerProvider;
    private Provider<QueueManager> queueManagerProvider;
    private Provider<ScreenManager> screenManagerProvider;
    private Provider<SoundEffectManager> soundEffectManagerProvider;
    private Provider<TimerManager> timerManagerProvider;
    private Provider<AiScoreManager> aiScoreManagerProvider;
    private Provider<SpeakerManager> speakerManagerProvider;
    private Provider<WifiController> wifiControllerProvider;
    private Provider<ToneManager> toneManagerProvider;
    private Provider<QrCodeManager> qrCodeManagerProvider;
    private Provider<PrivacyManager> privacyManagerProvider;
    private Provider<StorageController> storageControllerProvider;
    private Provider<UserRepository> userRepositoryProvider;
    private Provider<MenuRepository> menuRepositoryProvider;
    /**
     * One of four module fields held as plain instances, together with networkModule,
     * managerModule and serviceModule, rather than as Provider fields.
     */
    private RepositoryModule repositoryModule;
    private Provider<AiVoiceManager> aiVoiceManagerProvider;
    private ManagerModule managerModule;
    private Provider<AudioController> audioControllerProvider;
    private Provider<SettingRepository> settingRepositoryProvider;
    private Provider<SessionManager> sessionManagerProvider;
    private Provider<MediaScanner> mediaScannerProvider;
    private Provider<CacheManager> cacheManagerProvider;
    private Provider<LogManager> logManagerProvider;
    private Provider<DisplayController> displayControllerProvider;
    private ServiceModule serviceModule;
    /**
     * Read by the AgeTestActivity injection and by both dialog fragment injectors, so all three
     * take their view-model factory from this one provider field.
     */
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * Subcomponent for AgeTestActivity: it injects the activity and owns the builder providers for
     * the fragments the activity can host. As an inner class it exists only with a
     * DaggerAppComponent instance, and every value it injects comes from that instance's Provider
     * fields, never from fields of its own.
     */
    private final class FragmentSubcomponentImpl implements AgeTestActivityBinding.Subcomponent {
        /**
         * Every builder-provider field below holds null until initialize runs; calling get on one
         * before that throws NullPointerException. Initialize assigns every one of them, one
         * anonymous Provider per field.
         */
        private Provider<CategoryFragmentBinding.Subcomponent.Builder> categoryFragmentBuilderProvider;
        private Provider<OttNetworkSettingFragmentBinding.Subcomponent.Builder> ottNetworkSettingFragmentBuilderProvider;
        private Provider<OttLoginFragmentBinding.Subcomponent.Builder> ottLoginFragmentBuilderProvider;
        private Provider<OttSongListFragmentBinding.Subcomponent.Builder> ottSongListFragmentBuilderProvider;
        private Provider<OttStorageSettingFragmentBinding.Subcomponent.Builder> ottStorageSettingFragmentBuilderProvider;
        private Provider<OttQrCodeFragmentBinding.Subcomponent.Builder> ottQrCodeFragmentBuilderProvider;
        private Provider<OttRecordFragmentBinding.Subcomponent.Builder> ottRecordFragmentBuilderProvider;
        private Provider<OttProxySettingFragmentBinding.Subcomponent.Builder> ottProxySettingFragmentBuilderProvider;
        private Provider<OttRankingFragmentBinding.Subcomponent.Builder> ottRankingFragmentBuilderProvider;
        private Provider<OttSongFragmentBinding.Subcomponent.Builder> ottSongFragmentBuilderProvider;
        private Provider<OttPlayerFragmentBinding.Subcomponent.Builder> ottPlayerFragmentBuilderProvider;
        private Provider<HistoryFragmentBinding.Subcomponent.Builder> historyFragmentBuilderProvider;
        private Provider<OttRoomFragmentBinding.Subcomponent.Builder> ottRoomFragmentBuilderProvider;
        private Provider<OttLicenseFragmentBinding.Subcomponent.Builder> ottLicenseFragmentBuilderProvider;
        private Provider<OttMenuFragmentBinding.Subcomponent.Builder> ottMenuFragmentBuilderProvider;
        private Provider<OttScreenSettingFragmentBinding.Subcomponent.Builder> ottScreenSettingFragmentBuilderProvider;
        private Provider<AiScoreFragmentBinding.Subcomponent.Builder> aiScoreFragmentBuilderProvider;
        private Provider<FavoriteFragmentBinding.Subcomponent.Builder> favoriteFragmentBuilderProvider;
        private Provider<OttSingerFragmentBinding.Subcomponent.Builder> ottSingerFragmentBuilderProvider;
        private Provider<SongFragmentBinding.Subcomponent.Builder> songFragmentBuilderProvider;
        private Provider<CollectionFragmentBinding.Subcomponent.Builder> collectionFragmentBuilderProvider;
        private Provider<SingerDetailFragmentBinding.Subcomponent.Builder> singerDetailFragmentBuilderProvider;
        private Provider<TimerFragmentBinding.Subcomponent.Builder> timerFragmentBuilderProvider;
        private Provider<ThemeFragmentBinding.Subcomponent.Builder> themeFragmentBuilderProvider;
        private Provider<StorageFragmentBinding.Subcomponent.Builder> storageFragmentBuilderProvider;
        private Provider<SongListFragmentBinding.Subcomponent.Builder> songListFragmentBuilderProvider;
        private Provider<TemplateFragmentBinding.Subcomponent.Builder> templateFragmentBuilderProvider;
        private Provider<DownloadFragmentBinding.Subcomponent.Builder> downloadFragmentBuilderProvider;
        private Provider<SpeakerFragmentBinding.Subcomponent.Builder> speakerFragmentBuilderProvider;
        private Provider<SoundFragmentBinding.Subcomponent.Builder> soundFragmentBuilderProvider;
        private Provider<SystemInfoFragmentBinding.Subcomponent.Builder> systemInfoFragmentBuilderProvider;
        private Provider<SelectedFragmentBinding.Subcomponent.Builder> selectedFragmentBuilderProvider;
        private Provider<AccountFragmentBinding.Subcomponent.Builder> accountFragmentBuilderProvider;
        private Provider<UserFragmentBinding.Subcomponent.Builder> userFragmentBuilderProvider;
        private Provider<SongDetailFragmentBinding.Subcomponent.Builder> songDetailFragmentBuilderProvider;
        private Provider<SingerFragmentBinding.Subcomponent.Builder> singerFragmentBuilderProvider;
        private Provider<NetworkFragmentBinding.Subcomponent.Builder> networkFragmentBuilderProvider;
        private Provider<UsbFragmentBinding.Subcomponent.Builder> usbFragmentBuilderProvider;
        private Provider<OttSystemInfoFragmentBinding.Subcomponent.Builder> ottSystemInfoFragmentBuilderProvider;
        private Provider<OttSettingFragmentBinding.Subcomponent.Builder> ottSettingFragmentBuilderProvider;
        private Provider<HomeFragmentBinding.Subcomponent.Builder> homeFragmentBuilderProvider;
        private Provider<UpgradeFragmentBinding.Subcomponent.Builder> upgradeFragmentBuilderProvider;
        private Provider<PlaylistFragmentBinding.Subcomponent.Builder> playlistFragmentBuilderProvider;
        private Provider<PlayerFragmentBinding.Subcomponent.Builder> playerFragmentBuilderProvider;
        private Provider<OttVideoFragmentBinding.Subcomponent.Builder> ottVideoFragmentBuilderProvider;
        private Provider<RecordFragmentBinding.Subcomponent.Builder> recordFragmentBuilderProvider;
        private Provider<ScoreFragmentBinding.Subcomponent.Builder> scoreFragmentBuilderProvider;
        private Provider<RoomFragmentBinding.Subcomponent.Builder> roomFragmentBuilderProvider;
        private Provider<QrCodeFragmentBinding.Subcomponent.Builder> qrCodeFragmentBuilderProvider;
        private Provider<PrivacyFragmentBinding.Subcomponent.Builder> privacyFragmentBuilderProvider;
        private Provider<QueueFragmentBinding.Subcomponent.Builder> queueFragmentBuilderProvider;
        private Provider<OttWifiSettingFragmentBinding.Subcomponent.Builder> ottWifiSettingFragmentBuilderProvider;
        private Provider<SearchFragmentBinding.Subcomponent.Builder> searchFragmentBuilderProvider;
        private Provider<RankingFragmentBinding.Subcomponent.Builder> rankingFragmentBuilderProvider;
        private Provider<OttHomeFragmentBinding.Subcomponent.Builder> ottHomeFragmentBuilderProvider;
        private Provider<OttLanguageSettingFragmentBinding.Subcomponent.Builder> ottLanguageSettingFragmentBuilderProvider;
        private Provider<OttUpgradeFragmentBinding.Subcomponent.Builder> ottUpgradeFragmentBuilderProvider;
        private Provider<MicFragmentBinding.Subcomponent.Builder> micFragmentBuilderProvider;
        private Provider<SettingFragmentBinding.Subcomponent.Builder> settingFragmentBuilderProvider;
        private Provider<OttVolumeFragmentBinding.Subcomponent.Builder> ottVolumeFragmentBuilderProvider;
        private Provider<AppUpdateFragmentBinding.Subcomponent.Builder> appUpdateFragmentBuilderProvider;
        private Provider<VolumeFragmentBinding.Subcomponent.Builder> volumeFragmentBuilderProvider;
        private Provider<OttSearchFragmentBinding.Subcomponent.Builder> ottSearchFragmentBuilderProvider;
        private Provider<OttTemplateFragmentBinding.Subcomponent.Builder> ottTemplateFragmentBuilderProvider;
        private Provider<ToneFragmentBinding.Subcomponent.Builder> toneFragmentBuilderProvider;
        private Provider<ScreenFragmentBinding.Subcomponent.Builder> screenFragmentBuilderProvider;
        private Provider<LyricFragmentBinding.Subcomponent.Builder> lyricFragmentBuilderProvider;
        private Provider<MenuFragmentBinding.Subcomponent.Builder> menuFragmentBuilderProvider;
        private Provider<LanguageFragmentBinding.Subcomponent.Builder> languageFragmentBuilderProvider;
        private Provider<OttExpiredFragmentBinding.Subcomponent.Builder> ottExpiredFragmentBuilderProvider;
        private Provider<OttSdkDnsSettingFragmentBinding.Subcomponent.Builder> ottSdkDnsSettingFragmentBuilderProvider;

        // Creates the builders of the fragment subcomponents available inside this activity.
        private void initialize(final DaggerAppComponent.AgeTestActivitySubcomponentBuilder agetestactivitysubcomponentbuilder) {
            // Each provider is an anonymous Provider whose get returns a new builder on every
            // call. No builder exists until something asks for one, so initialize creates no
            // fragment subcomponent up front. A builder keeps the fragment handed to it, and
            // because builders are never reused, one fragment's builder is never shared with
            // another.
            this.categoryFragmentBuilderProvider = new Provider<CategoryFragmentBinding.Subcomponent.Builder>() {
                @Override
                public CategoryFragmentBinding.Subcomponent.Builder get() {
                    return new CategoryFragmentSubcomponentBuilder();
                }
            };
            // The assignments are independent of each other, so their order here can differ from
            // the field order above without any effect.
            this.ottLoginFragmentBuilderProvider = new Provider<OttLoginFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttLoginFragmentBinding.Subcomponent.Builder get() {
                    return new OttLoginFragmentSubcomponentBuilder();
                }
            };
            // The Ott network setting fragment and the plain NetworkFragment further down have
            // separate builder providers and separate builder classes; changing one leaves the
            // other untouched.
            this.ottNetworkSettingFragmentBuilderProvider = new Provider<OttNetworkSettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttNetworkSettingFragmentBinding.Subcomponent.Builder get() {
                    return new OttNetworkSettingFragmentSubcomponentBuilder();
                }
            };
            this.ottSongListFragmentBuilderProvider = new Provider<OttSongListFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttSongListFragmentBinding.Subcomponent.Builder get() {
                    return new OttSongListFragmentSubcomponentBuilder();
                }
            };
            this.ottStorageSettingFragmentBuilderProvider = new Provider<OttStorageSettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttStorageSettingFragmentBinding.Subcomponent.Builder get() {
                    return new OttStorageSettingFragmentSubcomponentBuilder();
                }
            };
            this.ottQrCodeFragmentBuilderProvider = new Provider<OttQrCodeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttQrCodeFragmentBinding.Subcomponent.Builder get() {
                    return new OttQrCodeFragmentSubcomponentBuilder();
                }
            };
            this.ottRecordFragmentBuilderProvider = new Provider<OttRecordFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttRecordFragmentBinding.Subcomponent.Builder get() {
                    return new OttRecordFragmentSubcomponentBuilder();
                }
            };
            this.ottRankingFragmentBuilderProvider = new Provider<OttRankingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttRankingFragmentBinding.Subcomponent.Builder get() {
                    return new OttRankingFragmentSubcomponentBuilder();
                }
            };
            this.ottProxySettingFragmentBuilderProvider = new Provider<OttProxySettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttProxySettingFragmentBinding.Subcomponent.Builder get() {
                    return new OttProxySettingFragmentSubcomponentBuilder();
                }
            };
            this.ottSongFragmentBuilderProvider = new Provider<OttSongFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttSongFragmentBinding.Subcomponent.Builder get() {
                    return new OttSongFragmentSubcomponentBuilder();
                }
            };
            this.ottPlayerFragmentBuilderProvider = new Provider<OttPlayerFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttPlayerFragmentBinding.Subcomponent.Builder get() {
                    return new OttPlayerFragmentSubcomponentBuilder();
                }
            };
            this.ottLicenseFragmentBuilderProvider = new Provider<OttLicenseFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttLicenseFragmentBinding.Subcomponent.Builder get() {
                    return new OttLicenseFragmentSubcomponentBuilder();
                }
            };
            this.ottRoomFragmentBuilderProvider = new Provider<OttRoomFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttRoomFragmentBinding.Subcomponent.Builder get() {
                    return new OttRoomFragmentSubcomponentBuilder();
                }
            };
            this.ottMenuFragmentBuilderProvider = new Provider<OttMenuFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttMenuFragmentBinding.Subcomponent.Builder get() {
                    return new OttMenuFragmentSubcomponentBuilder();
                }
            };
            this.ottScreenSettingFragmentBuilderProvider = new Provider<OttScreenSettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttScreenSettingFragmentBinding.Subcomponent.Builder get() {
                    return new OttScreenSettingFragmentSubcomponentBuilder();
                }
            };
            this.historyFragmentBuilderProvider = new Provider<HistoryFragmentBinding.Subcomponent.Builder>() {
                @Override
                public HistoryFragmentBinding.Subcomponent.Builder get() {
                    return new HistoryFragmentSubcomponentBuilder();
                }
            };
            this.favoriteFragmentBuilderProvider = new Provider<FavoriteFragmentBinding.Subcomponent.Builder>() {
                @Override
                public FavoriteFragmentBinding.Subcomponent.Builder get() {
                    return new FavoriteFragmentSubcomponentBuilder();
                }
            };
            this.aiScoreFragmentBuilderProvider = new Provider<AiScoreFragmentBinding.Subcomponent.Builder>() {
                @Override
                public AiScoreFragmentBinding.Subcomponent.Builder get() {
                    // The qualified name points at the same kind of nested builder class the
                    // unqualified calls use; only the spelling differs.
                    return new DaggerAppComponent.FragmentSubcomponentImpl.AiScoreFragmentSubcomponentBuilder();
                }
            };
            this.ottSingerFragmentBuilderProvider = new Provider<OttSingerFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttSingerFragmentBinding.Subcomponent.Builder get() {
                    return new OttSingerFragmentSubcomponentBuilder();
                }
            };
            this.songFragmentBuilderProvider = new Provider<SongFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SongFragmentBinding.Subcomponent.Builder get() {
                    return new SongFragmentSubcomponentBuilder();
                }
            };
            this.singerDetailFragmentBuilderProvider = new Provider<SingerDetailFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SingerDetailFragmentBinding.Subcomponent.Builder get() {
                    return new SingerDetailFragmentSubcomponentBuilder();
                }
            };
            this.collectionFragmentBuilderProvider = new Provider<CollectionFragmentBinding.Subcomponent.Builder>() {
                @Override
                public CollectionFragmentBinding.Subcomponent.Builder get() {
                    return new CollectionFragmentSubcomponentBuilder();
                }
            };
            this.timerFragmentBuilderProvider = new Provider<TimerFragmentBinding.Subcomponent.Builder>() {
                @Override
                public TimerFragmentBinding.Subcomponent.Builder get() {
                    return new TimerFragmentSubcomponentBuilder();
                }
            };
            this.themeFragmentBuilderProvider = new Provider<ThemeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public ThemeFragmentBinding.Subcomponent.Builder get() {
                    return new ThemeFragmentSubcomponentBuilder();
                }
            };
            this.speakerFragmentBuilderProvider = new Provider<SpeakerFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SpeakerFragmentBinding.Subcomponent.Builder get() {
                    return new SpeakerFragmentSubcomponentBuilder();
                }
            };
            this.soundFragmentBuilderProvider = new Provider<SoundFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SoundFragmentBinding.Subcomponent.Builder get() {
                    return new SoundFragmentSubcomponentBuilder();
                }
            };
            this.storageFragmentBuilderProvider = new Provider<StorageFragmentBinding.Subcomponent.Builder>() {
                @Override
                public StorageFragmentBinding.Subcomponent.Builder get() {
                    return new StorageFragmentSubcomponentBuilder();
                }
            };
            // SongListFragment and OttSongListFragment each get their own provider and builder;
            // the Ott and non-Ott fragments of one feature are wired apart throughout this method.
            this.songListFragmentBuilderProvider = new Provider<SongListFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SongListFragmentBinding.Subcomponent.Builder get() {
                    return new SongListFragmentSubcomponentBuilder();
                }
            };
            this.templateFragmentBuilderProvider = new Provider<TemplateFragmentBinding.Subcomponent.Builder>() {
                @Override
                public TemplateFragmentBinding.Subcomponent.Builder get() {
                    return new TemplateFragmentSubcomponentBuilder();
                }
            };
            this.systemInfoFragmentBuilderProvider = new Provider<SystemInfoFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SystemInfoFragmentBinding.Subcomponent.Builder get() {
                    return new SystemInfoFragmentSubcomponentBuilder();
                }
            };
            this.selectedFragmentBuilderProvider = new Provider<SelectedFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SelectedFragmentBinding.Subcomponent.Builder get() {
                    return new SelectedFragmentSubcomponentBuilder();
                }
            };
            this.downloadFragmentBuilderProvider = new Provider<DownloadFragmentBinding.Subcomponent.Builder>() {
                @Override
                public DownloadFragmentBinding.Subcomponent.Builder get() {
                    return new DownloadFragmentSubcomponentBuilder();
                }
            };
            this.accountFragmentBuilderProvider = new Provider<AccountFragmentBinding.Subcomponent.Builder>() {
                @Override
                public AccountFragmentBinding.Subcomponent.Builder get() {
                    return new AccountFragmentSubcomponentBuilder();
                }
            };
            this.userFragmentBuilderProvider = new Provider<UserFragmentBinding.Subcomponent.Builder>() {
                @Override
                public UserFragmentBinding.Subcomponent.Builder get() {
                    return new UserFragmentSubcomponentBuilder();
                }
            };
            this.songDetailFragmentBuilderProvider = new Provider<SongDetailFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SongDetailFragmentBinding.Subcomponent.Builder get() {
                    return new SongDetailFragmentSubcomponentBuilder();
                }
            };
            this.singerFragmentBuilderProvider = new Provider<SingerFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SingerFragmentBinding.Subcomponent.Builder get() {
                    return new SingerFragmentSubcomponentBuilder();
                }
            };
            this.networkFragmentBuilderProvider = new Provider<NetworkFragmentBinding.Subcomponent.Builder>() {
                @Override
                public NetworkFragmentBinding.Subcomponent.Builder get() {
                    return new NetworkFragmentSubcomponentBuilder();
                }
            };
            this.usbFragmentBuilderProvider = new Provider<UsbFragmentBinding.Subcomponent.Builder>() {
                @Override
                public UsbFragmentBinding.Subcomponent.Builder get() {
                    return new UsbFragmentSubcomponentBuilder();
                }
            };
            this.ottSystemInfoFragmentBuilderProvider = new Provider<OttSystemInfoFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttSystemInfoFragmentBinding.Subcomponent.Builder get() {
                    return new OttSystemInfoFragmentSubcomponentBuilder();
                }
            };
            this.ottSettingFragmentBuilderProvider = new Provider<OttSettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttSettingFragmentBinding.Subcomponent.Builder get() {
                    return new OttSettingFragmentSubcomponentBuilder();
                }
            };
            this.homeFragmentBuilderProvider = new Provider<HomeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public HomeFragmentBinding.Subcomponent.Builder get() {
                    return new HomeFragmentSubcomponentBuilder();
                }
            };
            this.upgradeFragmentBuilderProvider = new Provider<UpgradeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public UpgradeFragmentBinding.Subcomponent.Builder get() {
                    return new UpgradeFragmentSubcomponentBuilder();
                }
            };
            this.playlistFragmentBuilderProvider = new Provider<PlaylistFragmentBinding.Subcomponent.Builder>() {
                @Override
                public PlaylistFragmentBinding.Subcomponent.Builder get() {
                    return new PlaylistFragmentSubcomponentBuilder();
                }
            };
            this.playerFragmentBuilderProvider = new Provider<PlayerFragmentBinding.Subcomponent.Builder>() {
                @Override
                public PlayerFragmentBinding.Subcomponent.Builder get() {
                    return new PlayerFragmentSubcomponentBuilder();
                }
            };
            this.ottVideoFragmentBuilderProvider = new Provider<OttVideoFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttVideoFragmentBinding.Subcomponent.Builder get() {
                    return new OttVideoFragmentSubcomponentBuilder();
                }
            };
            this.recordFragmentBuilderProvider = new Provider<RecordFragmentBinding.Subcomponent.Builder>() {
                @Override
                public RecordFragmentBinding.Subcomponent.Builder get() {
                    return new RecordFragmentSubcomponentBuilder();
                }
            };
            this.scoreFragmentBuilderProvider = new Provider<ScoreFragmentBinding.Subcomponent.Builder>() {
                @Override
                public ScoreFragmentBinding.Subcomponent.Builder get() {
                    return new ScoreFragmentSubcomponentBuilder();
                }
            };
            this.roomFragmentBuilderProvider = new Provider<RoomFragmentBinding.Subcomponent.Builder>() {
                @Override
                public RoomFragmentBinding.Subcomponent.Builder get() {
                    return new RoomFragmentSubcomponentBuilder();
                }
            };
            this.qrCodeFragmentBuilderProvider = new Provider<QrCodeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public QrCodeFragmentBinding.Subcomponent.Builder get() {
                    return new QrCodeFragmentSubcomponentBuilder();
                }
            };
            this.privacyFragmentBuilderProvider = new Provider<PrivacyFragmentBinding.Subcomponent.Builder>() {
                @Override
                public PrivacyFragmentBinding.Subcomponent.Builder get() {
                    return new PrivacyFragmentSubcomponentBuilder();
                }
            };
            this.queueFragmentBuilderProvider = new Provider<QueueFragmentBinding.Subcomponent.Builder>() {
                @Override
                public QueueFragmentBinding.Subcomponent.Builder get() {
                    return new QueueFragmentSubcomponentBuilder();
                }
            };
            this.ottWifiSettingFragmentBuilderProvider = new Provider<OttWifiSettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttWifiSettingFragmentBinding.Subcomponent.Builder get() {
                    return new OttWifiSettingFragmentSubcomponentBuilder();
                }
            };
            this.searchFragmentBuilderProvider = new Provider<SearchFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SearchFragmentBinding.Subcomponent.Builder get() {
                    return new SearchFragmentSubcomponentBuilder();
                }
            };
            this.rankingFragmentBuilderProvider = new Provider<RankingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public RankingFragmentBinding.Subcomponent.Builder get() {
                    return new RankingFragmentSubcomponentBuilder();
                }
            };
            this.ottHomeFragmentBuilderProvider = new Provider<OttHomeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttHomeFragmentBinding.Subcomponent.Builder get() {
                    return new OttHomeFragmentSubcomponentBuilder();
                }
            };
            this.ottLanguageSettingFragmentBuilderProvider = new Provider<OttLanguageSettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttLanguageSettingFragmentBinding.Subcomponent.Builder get() {
                    return new OttLanguageSettingFragmentSubcomponentBuilder();
                }
            };
            this.ottUpgradeFragmentBuilderProvider = new Provider<OttUpgradeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttUpgradeFragmentBinding.Subcomponent.Builder get() {
                    return new OttUpgradeFragmentSubcomponentBuilder();
                }
            };
            this.micFragmentBuilderProvider = new Provider<MicFragmentBinding.Subcomponent.Builder>() {
                @Override
                public MicFragmentBinding.Subcomponent.Builder get() {
                    return new MicFragmentSubcomponentBuilder();
                }
            };
            this.settingFragmentBuilderProvider = new Provider<SettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public SettingFragmentBinding.Subcomponent.Builder get() {
                    return new SettingFragmentSubcomponentBuilder();
                }
            };
            this.ottVolumeFragmentBuilderProvider = new Provider<OttVolumeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttVolumeFragmentBinding.Subcomponent.Builder get() {
                    return new OttVolumeFragmentSubcomponentBuilder();
                }
            };
            this.appUpdateFragmentBuilderProvider = new Provider<AppUpdateFragmentBinding.Subcomponent.Builder>() {
                @Override
                public AppUpdateFragmentBinding.Subcomponent.Builder get() {
                    return new AppUpdateFragmentSubcomponentBuilder();
                }
            };
            this.volumeFragmentBuilderProvider = new Provider<VolumeFragmentBinding.Subcomponent.Builder>() {
                @Override
                public VolumeFragmentBinding.Subcomponent.Builder get() {
                    return new VolumeFragmentSubcomponentBuilder();
                }
            };
            this.ottSearchFragmentBuilderProvider = new Provider<OttSearchFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttSearchFragmentBinding.Subcomponent.Builder get() {
                    return new OttSearchFragmentSubcomponentBuilder();
                }
            };
            this.ottTemplateFragmentBuilderProvider = new Provider<OttTemplateFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttTemplateFragmentBinding.Subcomponent.Builder get() {
                    return new OttTemplateFragmentSubcomponentBuilder();
                }
            };
            this.toneFragmentBuilderProvider = new Provider<ToneFragmentBinding.Subcomponent.Builder>() {
                @Override
                public ToneFragmentBinding.Subcomponent.Builder get() {
                    return new ToneFragmentSubcomponentBuilder();
                }
            };
            this.screenFragmentBuilderProvider = new Provider<ScreenFragmentBinding.Subcomponent.Builder>() {
                @Override
                public ScreenFragmentBinding.Subcomponent.Builder get() {
                    return new ScreenFragmentSubcomponentBuilder();
                }
            };
            this.lyricFragmentBuilderProvider = new Provider<LyricFragmentBinding.Subcomponent.Builder>() {
                @Override
                public LyricFragmentBinding.Subcomponent.Builder get() {
                    return new LyricFragmentSubcomponentBuilder();
                }
            };
            this.menuFragmentBuilderProvider = new Provider<MenuFragmentBinding.Subcomponent.Builder>() {
                @Override
                public MenuFragmentBinding.Subcomponent.Builder get() {
                    return new MenuFragmentSubcomponentBuilder();
                }
            };
            this.languageFragmentBuilderProvider = new Provider<LanguageFragmentBinding.Subcomponent.Builder>() {
                @Override
                public LanguageFragmentBinding.Subcomponent.Builder get() {
                    return new LanguageFragmentSubcomponentBuilder();
                }
            };
            this.ottExpiredFragmentBuilderProvider = new Provider<OttExpiredFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttExpiredFragmentBinding.Subcomponent.Builder get() {
                    // ExpiredFragmentSubcomponentBuilder, declared below, extends
                    // OttExpiredFragmentBinding.Subcomponent.Builder, which is why it can be
                    // returned under that type even though its name does not match the field's.
                    return new ExpiredFragmentSubcomponentBuilder();
                }
            };
            this.ottSdkDnsSettingFragmentBuilderProvider = new Provider<OttSdkDnsSettingFragmentBinding.Subcomponent.Builder>() {
                @Override
                public OttSdkDnsSettingFragmentBinding.Subcomponent.Builder get() {
                    // SdkDnsFragmentSubcomponentBuilder, declared below, extends
                    // OttSdkDnsSettingFragmentBinding.Subcomponent.Builder; each call yields a
                    // builder with no fragment stored, so O000000o must be called on it before
                    // build.
                    return new SdkDnsFragmentSubcomponentBuilder();
                }
            };
        }

        /**
         * Calls fragmentProviderMap on every invocation and passes the result to DispatchingAndroidInjector_Factory.O000000o.
         * Nothing is cached between calls.
         */
        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            // Because a new dispatcher is produced per call, each AgeTestActivity injected by this
            // subcomponent receives its own DispatchingAndroidInjector rather than one shared
            // instance.
            return DispatchingAndroidInjector_Factory.O000000o(this.fragmentProviderMap());
        }

        /**
         * Fills the activity's members in place and returns the same instance, which O000000o
         * discards. Both values are fetched at the moment of injection, so injecting the same
         * activity a second time passes it a newly built fragment injector and whatever the
         * view-model provider returns then.
         */
        private AgeTestActivity injectAgeTestActivity(AgeTestActivity agetestactivity) {
            // The dispatcher is built from this subcomponent's fragmentProviderMap, so fragments
            // inside the activity can only be dispatched to bindings that map contains.
            BaseActivityInjector.setFragmentInjector(agetestactivity, this.fragmentInjector());
            // Taken from the outer component through DaggerAppComponent.this, not from this
            // subcomponent, so the activity uses the same provider field as the dialog fragments
            // injected below.
            BaseActivityInjector.setViewModelFactory(agetestactivity, DaggerAppComponent.this.viewModelFactoryProvider.get());
            return agetestactivity;
        }

        /**
         * Injection entry point of the AgeTestActivityBinding.Subcomponent contract: the caller
         * passes an already constructed AgeTestActivity and its members are set in place.
         */
        @Override
        public void O000000o(AgeTestActivity agetestactivity) {
            this.injectAgeTestActivity(agetestactivity);
        }

        /**
         * Injector for OttSdkDnsSettingFragment, created only by
         * SdkDnsFragmentSubcomponentBuilder.build after a fragment has been stored. It sets two
         * base dialog members and two DNS-specific members, all drawn from the outer component's
         * providers.
         */
        private final class SdkDnsFragmentInjectorImpl implements OttSdkDnsSettingFragmentBinding.Subcomponent {
            /**
             * The builder is passed in but nothing is kept from it, so the injector holds no state
             * and every O000000o call reads the outer providers afresh.
             */
            private SdkDnsFragmentInjectorImpl(SdkDnsFragmentSubcomponentBuilder sdkdnsfragmentsubcomponentbuilder) {
            }

            /**
             * Base dialog members come first through BaseDialogFragmentHelper, then the
             * DNS-specific ones through DnsFragmentBinder. The expired-fragment injector sets the
             * same two base members, so a change to what BaseDialogFragmentHelper expects must be
             * made in both injectors.
             */
            private OttSdkDnsSettingFragment injectSdkDnsSettingFragment(OttSdkDnsSettingFragment ottsdkdnssettingfragment) {
                BaseDialogFragmentHelper.setViewModelFactory(ottsdkdnssettingfragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
                BaseDialogFragmentHelper.setKeyHandler(ottsdkdnssettingfragment, DaggerAppComponent.this.keyHandlerProvider.get());
                // The HTTP server and database are fetched with get at injection time, like the
                // two base members, so whether the fragment shares an instance with others depends
                // on how those providers are bound.
                DnsFragmentBinder.setHttpServer(ottsdkdnssettingfragment, DaggerAppComponent.this.httpServerProvider.get());
                // The value comes from databaseProvider and is a DatabaseManager;
                // appDatabaseProvider, which supplies AppDatabase, is a different binding and is
                // not what setDnsDatabase receives.
                DnsFragmentBinder.setDnsDatabase(ottsdkdnssettingfragment, DaggerAppComponent.this.databaseProvider.get());
                return ottsdkdnssettingfragment;
            }

            /**
             * Fragment-level entry point: the fragment is filled in place and the reference
             * returned by injectSdkDnsSettingFragment is dropped.
             */
            @Override
            public void O000000o(OttSdkDnsSettingFragment ottsdkdnssettingfragment) {
                this.injectSdkDnsSettingFragment(ottsdkdnssettingfragment);
            }
        }

        /**
         * Two-step builder: O000000o stores the fragment, then build or O00000Oo turns it into an
         * injector. A builder comes fresh from ottSdkDnsSettingFragmentBuilderProvider each time,
         * so one builder serves one fragment.
         */
        private final class SdkDnsFragmentSubcomponentBuilder extends OttSdkDnsSettingFragmentBinding.Subcomponent.Builder {
            /**
             * Stays null until O000000o is called; build uses it only as a guard, since the
             * injector it creates copies nothing out of the builder.
             */
            private OttSdkDnsSettingFragment sdkDnsFragment;

            /**
             * A non-null stored fragment yields a new injector on every call; calling build twice
             * on one builder gives two separate injectors that behave the same.
             */
            public OttSdkDnsSettingFragmentBinding.Subcomponent build() {
                if (this.sdkDnsFragment != null) {
                    return new SdkDnsFragmentInjectorImpl(this);
                }
                // getCanonicalName gives the fully qualified class name, so calling build before
                // O000000o fails with the message
                // com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns.OttSdkDnsSettingFragment
                // must be set.
                throw new IllegalStateException(OttSdkDnsSettingFragment.class.getCanonicalName() + " must be set");
            }

            /**
             * Calling this again on the same builder overwrites the stored fragment, so the last
             * value passed is the one build checks.
             */
            @Override
            public void O000000o(OttSdkDnsSettingFragment ottsdkdnssettingfragment) {
                // The argument goes through Preconditions.O000000o before it is stored. build() then checks
                // the stored value, not the raw argument.
                this.sdkDnsFragment = Preconditions.O000000o(ottsdkdnssettingfragment);
            }

            /**
             * Returns build() under the raw AndroidInjector type and therefore keeps the same
             * guard: calling it before O000000o throws the IllegalStateException from build.
             */
            @Override
            public AndroidInjector O00000Oo() {
                return this.build();
            }
        }

        /**
         * Injector for OttExpiredFragment, built by ExpiredFragmentSubcomponentBuilder once a
         * fragment is stored. It sets the two base dialog members and the license manager from the
         * outer component's providers.
         */
        private final class ExpiredFragmentInjectorImpl implements OttExpiredFragmentBinding.Subcomponent {
            /**
             * As with the SDK DNS injector, the builder is accepted but nothing is kept, so each
             * injection depends only on the outer providers at call time.
             */
            private ExpiredFragmentInjectorImpl(ExpiredFragmentSubcomponentBuilder expiredfragmentsubcomponentbuilder) {
            }

            /**
             * Base dialog members first, then the license manager; unlike the SDK DNS injector,
             * each value here is taken through the provider's O00000Oo method rather than get.
             */
            private OttExpiredFragment injectExpiredFragment(OttExpiredFragment ottexpiredfragment) {
                BaseDialogFragmentHelper.setViewModelFactory(ottexpiredfragment, DaggerAppComponent.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setKeyHandler(ottexpiredfragment, DaggerAppComponent.this.keyHandlerProvider.O00000Oo());
                // The license manager is the one member this fragment receives beyond the base
                // dialog pair, and the only shown use of licenseManagerProvider.
                OttExpiredFragmentInjector.setLicenseManager(ottexpiredfragment, DaggerAppComponent.this.licenseManagerProvider.O00000Oo());
                return ottexpiredfragment;
            }

            /**
             * Fragment-level entry point: the fragment's members are set in place and the returned
             * reference is ignored.
             */
            @Override
            public void O000000o(OttExpiredFragment ottexpiredfragment) {
                this.injectExpiredFragment(ottexpiredfragment);
            }
        }

        /**
         * Same set-then-build protocol as SdkDnsFragmentSubcomponentBuilder, for
         * OttExpiredFragment; each builder comes fresh from ottExpiredFragmentBuilderProvider.
         */
        private final class ExpiredFragmentSubcomponentBuilder extends OttExpiredFragmentBinding.Subcomponent.Builder {
            /**
             * Null until O000000o stores a fragment; build only tests it and never passes it on.
             */
            private OttExpiredFragment expiredFragment;

            /**
             * With a fragment stored, each call returns a new ExpiredFragmentInjectorImpl; without
             * one, it throws instead of returning an injector.
             */
            public OttExpiredFragmentBinding.Subcomponent build() {
                if (this.expiredFragment != null) {
                    return new ExpiredFragmentInjectorImpl(this);
                }
                // The message uses the fully qualified name, so a build before O000000o fails with
                // com.belbevio.muse.desktop.ui.ott.license.OttExpiredFragment must be set.
                throw new IllegalStateException(OttExpiredFragment.class.getCanonicalName() + " must be set");
            }

            /**
             * A second call replaces the stored fragment; only the most recent value is checked by
             * build.
             */
            @Override
            public void O000000o(OttExpiredFragment ottexpiredfragment) {
                // Stores the value returned by Preconditions.O000000o, which is the field build() checks.
                this.expiredFragment = Preconditions.O000000o(ottexpiredfragment);
            }

            /**
             * Delegates to build, so it needs O000000o called first and otherwise throws the same
             * IllegalStateException.
             */
            @Override
            public AndroidInjector O00000Oo() {
                return this.build();
            }
        }
    }
}
