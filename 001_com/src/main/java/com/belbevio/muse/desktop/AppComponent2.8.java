package com.belbevio.muse.desktop;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.ai.AiManager;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttActivateFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttLicenseInfoFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttRechargeSuccessFragment;
import com.belbevio.muse.desktop.ui.ott.network.NoNetworkDialogFragment;
import com.belbevio.muse.desktop.ui.ott.setting.screen.OttSettingScreenFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainFragment;
import com.belbevio.muse.desktop.ui.video.VideoController;

/**
 * Root component. It keeps one provider per dependency, and the fragment subcomponents below read
 * these fields through AppComponent2.this when they inject. Every field they touch must therefore
 * be assigned before any fragment is injected; a field still null fails with a
 * NullPointerException at that fragment's inject call.
 */
public final class AppComponent2 implements AppComponent {
    /**
     * Fragments get this object directly, not through a provider, so every fragment injected by
     * this component shares the same Application.
     */
    private Application application;
    private Provider<AppInjectorModule01.Subcomponent.Builder> auxiliaryActivitySubcomponentBuilderProvider;
    private Provider<AppInjectorModule02.Subcomponent.Builder> extraInjectorSubcomponentBuilderProvider;
    private Provider<MainActivityModule.Subcomponent.Builder> mainActivityModuleSubcomponentBuilderProvider;
    private Provider<Application> applicationProvider;
    private Provider<DesktopDataStore> databaseProvider;
    private Provider<MainPageManager> mainPageManagerProvider;
    private Provider<PlayerManager> playerManagerProvider;
    private Provider<LightCtrlManager> lightCtrlManagerProvider;
    private Provider<SystemCtrlManager> systemFeatureProvider;
    private Provider<MainPageController> mainPageControllerProvider;
    private Provider<MainPageService> mainPageServiceProvider;
    private Provider<PlayerManager2> playerManager2Provider;
    private Provider<LicenseViewModel> licenseViewModelProvider;
    private Provider<VolumeManager2> volumeManager2Provider;
    private Provider<DisplayController> displayControllerProvider;
    private Provider<VodStateController> vodStateControllerProvider;
    private Provider<MediaManager> mediaManagerProvider;
    /**
     * Used two ways below: wrapped as a lazy handle by the base injectors and resolved with get()
     * by others. A fragment can therefore hold both a handle and an instance from this one
     * provider.
     */
    private Provider<VideoController> videoProvider;
    private Provider<ErrorMessages> errorMessagesProvider;
    private Provider<KeyCtrlManager> keyCtrlManagerProvider;
    private Provider<MainCtrlView> mainCtrlViewProvider;
    private Provider<ManagerServiceClient> managerServiceClientProvider;
    private Provider<AppStoreManager> appStoreManagerProvider;
    private Provider<SettingsNavigator> settingsNavigatorProvider;
    private Provider<AudioEqController> audioEqControllerProvider;
    private Provider<EftVolumeManager> eftVolumeManagerProvider;
    private Provider<MicSoundDetector> micSoundDetectorProvider;
    private Provider<RoomStateController> roomStateControllerProvider;
    private Provider<AiManager> aiFeatureProvider;
    private Provider<SongScoreManager> songScoreManagerProvider;
    private Provider<RoomController> roomControllerProvider;
    private Provider<LanguageManager> languageManagerProvider;
    private Provider<PlatformSigner> platformSignerProvider;
    private Provider<ReportManager> reportManagerProvider;
    private Provider<UpgradeChecker> upgradeCheckerProvider;
    private Provider<SingerSimilarManager> singerSimilarManagerProvider;
    private Provider<PlaylistAdvertManager> playlistAdvertManagerProvider;
    private Provider<ChargeManager> chargeManagerProvider;
    private Provider<SongRecordManager> songRecordManagerProvider;
    private Provider<ImaxCommandReporter> imaxCommandReporterProvider;
    private Provider<MarketManager> marketManagerProvider;
    private Provider<HardwareMuteController> hardwareMuteControllerProvider;
    private Provider<SongCommentRepository> songCommentRepositoryProvider;
    private Provider<PlayerMonitor> playerMonitorProvider;
    private Provider<MainPageMonitor> mainPageMonitorProvider;
    /**
     * Declared as MapViewModelFactory, but every injection site casts the result to
     * ViewModelProvider.Factory. If the provided object is not a ViewModelProvider.Factory, that
     * cast throws ClassCastException during injection.
     */
    private Provider<MapViewModelFactory> viewModelFactoryProvider;
    private Provider<MonitorUploader> monitorUploaderProvider;
    private Provider<InnerAppUpdater> innerAppUpdaterProvider;
    private Provider<AiSongRepository> aiSongRepositoryProvider;
    private Provider<SwitchReceiver> switchReceiverProvider;
    private Provider<PreloadManager> preloadManagerProvider;
    private Provider<MuseDbManager> museDbManagerProvider;
    private Provider<ScreenshotHelper> screenshotHelperProvider;

    /** Subcomponent of the main activity; builds the injectors of the fragments it hosts. */
    private final class MainActivitySubcomponentImpl implements MainActivityModule.Subcomponent {
        /**
         * One builder provider per fragment module of the main activity. The fragment
         * subcomponents below do not read these fields; they take their values straight from the
         * root component's providers.
         */
        private Provider<MainFragmentModule02.Subcomponent.Builder> fragmentModule02BuilderProvider;
        private Provider<MainFragmentModule09.Subcomponent.Builder> fragmentModule09BuilderProvider;
        private Provider<MainFragmentModule08.Subcomponent.Builder> fragmentModule08BuilderProvider;
        private Provider<MainFragmentModule16.Subcomponent.Builder> fragmentModule16BuilderProvider;
        private Provider<MainFragmentModule10.Subcomponent.Builder> fragmentModule10BuilderProvider;
        private Provider<MainFragmentModule12.Subcomponent.Builder> fragmentModule12BuilderProvider;
        private Provider<MainFragmentModule11.Subcomponent.Builder> fragmentModule11BuilderProvider;
        private Provider<MainFragmentModule13.Subcomponent.Builder> fragmentModule13BuilderProvider;
        private Provider<OttLicenseInfoFragmentModule.Subcomponent.Builder> ottLicenseInfoFragmentBuilderProvider;
        private Provider<MainFragmentModule03.Subcomponent.Builder> fragmentModule03BuilderProvider;
        private Provider<MainFragmentModule29.Subcomponent.Builder> fragmentModule29BuilderProvider;
        private Provider<MainFragmentModule01.Subcomponent.Builder> fragmentModule01BuilderProvider;
        private Provider<MainFragmentModule31.Subcomponent.Builder> fragmentModule31BuilderProvider;
        private Provider<MainFragmentModule15.Subcomponent.Builder> fragmentModule15BuilderProvider;
        private Provider<MainFragmentModule17.Subcomponent.Builder> fragmentModule17BuilderProvider;
        private Provider<MainFragmentModule04.Subcomponent.Builder> fragmentModule04BuilderProvider;
        private Provider<MainFragmentModule30.Subcomponent.Builder> fragmentModule30BuilderProvider;
        private Provider<MainFragmentModule21.Subcomponent.Builder> fragmentModule21BuilderProvider;
        private Provider<MainFragmentModule18.Subcomponent.Builder> fragmentModule18BuilderProvider;
        private Provider<MainFragmentModule26.Subcomponent.Builder> fragmentModule26BuilderProvider;
        private Provider<MainFragmentModule23.Subcomponent.Builder> fragmentModule23BuilderProvider;
        private Provider<MainFragmentModule27.Subcomponent.Builder> fragmentModule27BuilderProvider;
        private Provider<MainFragmentModule22.Subcomponent.Builder> fragmentModule22BuilderProvider;
        private Provider<MainFragmentModule24.Subcomponent.Builder> fragmentModule24BuilderProvider;
        private Provider<MainFragmentModule28.Subcomponent.Builder> fragmentModule28BuilderProvider;
        private Provider<MainFragmentModule20.Subcomponent.Builder> fragmentModule20BuilderProvider;
        private Provider<MainFragmentModule25.Subcomponent.Builder> fragmentModule25BuilderProvider;
        private Provider<MainFragmentModule07.Subcomponent.Builder> fragmentModule07BuilderProvider;
        private Provider<MainFragmentModule05.Subcomponent.Builder> fragmentModule05BuilderProvider;
        private Provider<MainFragmentModule19.Subcomponent.Builder> fragmentModule19BuilderProvider;
        private Provider<MainFragmentModule06.Subcomponent.Builder> fragmentModule06BuilderProvider;
        private Provider<MainFragmentModule14.Subcomponent.Builder> fragmentModule14BuilderProvider;

        /**
         * Subcomponent that fills in every injectable member of a TraditionMainFragment.
         */
        private final class TraditionMainFragmentSubcomponentImpl implements TraditionMainFragmentModule.Subcomponent {
            /**
             * The builder argument is not read and the subcomponent keeps no state. Every value
             * comes from the root component when inject runs, so one subcomponent could inject
             * again and fetch fresh values.
             */
            private TraditionMainFragmentSubcomponentImpl(TraditionMainFragmentSubcomponentBuilder builder) {}

            /**
             * Runs four injector layers in a fixed order: BaseFragmentInjector,
             * BaseMainFragmentInjector, OttMainFragmentInjector, then
             * TraditionMainFragmentInjector. Base members are set before subclass members.
             * ManagerServiceClient, SystemCtrlManager, RoomController, VolumeManager2 and
             * SongRecordManager are each fetched twice, once per layer, with separate get() calls.
             * Whether the two layers hold the same object depends on how those providers are
             * scoped, not on this method.
             */
            private TraditionMainFragment injectTraditionMainFragment(TraditionMainFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectApplication(fragment,
                        AppComponent2.this.application);
                // Passes a lazy handle instead of an instance, so videoProvider is not called on
                // this line. The VideoController is resolved only when the fragment first asks the
                // handle for it.
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectVideoController(fragment,
                        DoubleCheck.lazy(AppComponent2.this.videoProvider));
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectSettingsNavigator(fragment,
                        AppComponent2.this.settingsNavigatorProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectMainCtrlView(fragment,
                        AppComponent2.this.mainCtrlViewProvider.get());
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectMainPageManager(fragment,
                        AppComponent2.this.mainPageManagerProvider.get());
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectReportManager(fragment,
                        AppComponent2.this.reportManagerProvider.get());
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectMainPageController(fragment,
                        AppComponent2.this.mainPageControllerProvider.get());
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectManagerServiceClient(fragment,
                        AppComponent2.this.managerServiceClientProvider.get());
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectVodStateController(fragment,
                        AppComponent2.this.vodStateControllerProvider.get());
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectRoomController(fragment,
                        AppComponent2.this.roomControllerProvider.get());
                // Eager get(), unlike the lazy handle at the base layer. The VideoController
                // provider therefore always runs during this injection.
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectVideoController(fragment,
                        AppComponent2.this.videoProvider.get());
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectScreenshotHelper(fragment,
                        AppComponent2.this.screenshotHelperProvider.get());
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectVolumeManager2(fragment,
                        AppComponent2.this.volumeManager2Provider.get());
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectPlayerManager2(fragment,
                        AppComponent2.this.playerManager2Provider.get());
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectLightCtrlManager(fragment,
                        AppComponent2.this.lightCtrlManagerProvider.get());
                // Lazy handle: ErrorMessages is not created during injection, only on first use by
                // the fragment.
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectErrorMessages(fragment,
                        DoubleCheck.lazy(AppComponent2.this.errorMessagesProvider));
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectLicenseViewModel(fragment,
                        AppComponent2.this.licenseViewModelProvider.get());
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectSongRecordManager(fragment,
                        AppComponent2.this.songRecordManagerProvider.get());
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectEftVolumeManager(fragment,
                        AppComponent2.this.eftVolumeManagerProvider.get());
                // First of two SystemCtrlManager fetches; the OttMainFragmentInjector layer calls
                // get() again further down.
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectSystemCtrlManager(fragment,
                        AppComponent2.this.systemFeatureProvider.get());
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectMonitorUploader(fragment,
                        AppComponent2.this.monitorUploaderProvider.get());
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectMainPageMonitor(fragment,
                        AppComponent2.this.mainPageMonitorProvider.get());
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectHardwareMuteController(fragment,
                        AppComponent2.this.hardwareMuteControllerProvider.get());
                com.belbevio.muse.desktop.ui.base.main.BaseMainFragmentInjector.injectRoomStateController(fragment,
                        AppComponent2.this.roomStateControllerProvider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectUpgradeChecker(fragment,
                        AppComponent2.this.upgradeCheckerProvider.get());
                // MainPageService, PlayerManager, MediaManager, MuseDbManager and ChargeManager
                // are handed over as lazy handles in this layer. Their providers are not invoked
                // while this method runs. Switching any of them to get() moves that construction
                // into injection time.
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectMainPageService(fragment,
                        DoubleCheck.lazy(AppComponent2.this.mainPageServiceProvider));
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectAiManager(fragment,
                        AppComponent2.this.aiFeatureProvider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectAiSongRepository(fragment,
                        AppComponent2.this.aiSongRepositoryProvider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectPlayerManager(fragment,
                        DoubleCheck.lazy(AppComponent2.this.playerManagerProvider));
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectPlatformSigner(fragment,
                        AppComponent2.this.platformSignerProvider.get());
                // Second get() for ManagerServiceClient; the first was in the
                // BaseMainFragmentInjector layer above.
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectManagerServiceClient(fragment,
                        AppComponent2.this.managerServiceClientProvider.get());
                // Second get() for SystemCtrlManager in this method.
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectSystemCtrlManager(fragment,
                        AppComponent2.this.systemFeatureProvider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectDisplayController(fragment,
                        AppComponent2.this.displayControllerProvider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectAppStoreManager(fragment,
                        AppComponent2.this.appStoreManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectInnerAppUpdater(fragment,
                        AppComponent2.this.innerAppUpdaterProvider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectSongScoreManager(fragment,
                        AppComponent2.this.songScoreManagerProvider.get());
                // SongRecordManager is fetched again here after the BaseMainFragmentInjector
                // layer.
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectSongRecordManager(fragment,
                        AppComponent2.this.songRecordManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectMediaManager(fragment,
                        DoubleCheck.lazy(AppComponent2.this.mediaManagerProvider));
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectSongCommentRepository(fragment,
                        AppComponent2.this.songCommentRepositoryProvider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectSingerSimilarManager(fragment,
                        AppComponent2.this.singerSimilarManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectDatabase(fragment,
                        AppComponent2.this.databaseProvider.get());
                // VolumeManager2 is fetched again here after the BaseMainFragmentInjector layer.
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectVolumeManager2(fragment,
                        AppComponent2.this.volumeManager2Provider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectPreloadManager(fragment,
                        AppComponent2.this.preloadManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectPlaylistAdvertManager(fragment,
                        AppComponent2.this.playlistAdvertManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectSwitchReceiver(fragment,
                        AppComponent2.this.switchReceiverProvider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectPlayerMonitor(fragment,
                        AppComponent2.this.playerMonitorProvider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectImaxCommandReporter(fragment,
                        AppComponent2.this.imaxCommandReporterProvider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectAudioEqController(fragment,
                        AppComponent2.this.audioEqControllerProvider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectMicSoundDetector(fragment,
                        AppComponent2.this.micSoundDetectorProvider.get());
                // RoomController is fetched again here after the BaseMainFragmentInjector layer.
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectRoomController(fragment,
                        AppComponent2.this.roomControllerProvider.get());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectMuseDbManager(fragment,
                        DoubleCheck.lazy(AppComponent2.this.museDbManagerProvider));
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectChargeManager(fragment,
                        DoubleCheck.lazy(AppComponent2.this.chargeManagerProvider));
                // Members specific to TraditionMainFragment come last, after all inherited layers
                // are filled.
                com.belbevio.muse.desktop.TraditionMainFragmentInjector.injectLanguageManager(fragment,
                        AppComponent2.this.languageManagerProvider.get());
                com.belbevio.muse.desktop.TraditionMainFragmentInjector.injectMarketManager(fragment,
                        AppComponent2.this.marketManagerProvider.get());
                // Returns the same fragment it was given; injection only writes into it.
                return fragment;
            }

            @Override
            public void inject(TraditionMainFragment fragment) {
                // The return value is ignored because the fragment is modified in place.
                injectTraditionMainFragment(fragment);
            }
        }

        /**
         * Builder protocol: seedInstance must be called with the fragment before build.
         */
        private final class TraditionMainFragmentSubcomponentBuilder extends TraditionMainFragmentModule.Subcomponent.Builder {
            private TraditionMainFragment instance;

            public TraditionMainFragmentModule.Subcomponent buildSubcomponent() {
                if (instance == null) {
                    // Calling build without a seeded fragment fails here with
                    // IllegalStateException instead of producing an injector.
                    throw new IllegalStateException(TraditionMainFragment.class.getCanonicalName() + " must be set");
                }
                return new TraditionMainFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TraditionMainFragment fragment) {
                // A null fragment is rejected at seeding, so null never gets as far as the check
                // in buildSubcomponent.
                instance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public AndroidInjector build() {
                // The raw AndroidInjector type is returned; the result is always a
                // TraditionMainFragmentSubcomponentImpl.
                return buildSubcomponent();
            }
        }

        /**
         * Settings screen fragment: receives only the five BaseFragmentInjector members and
         * nothing specific to itself.
         */
        private final class OttSettingScreenFragmentSubcomponentImpl implements OttSettingScreenFragmentModule.Subcomponent {
            private OttSettingScreenFragmentSubcomponentImpl(OttSettingScreenFragmentSubcomponentBuilder builder) {}

            private OttSettingScreenFragment injectOttSettingScreenFragment(OttSettingScreenFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectApplication(fragment,
                        AppComponent2.this.application);
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectVideoController(fragment,
                        DoubleCheck.lazy(AppComponent2.this.videoProvider));
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectSettingsNavigator(fragment,
                        AppComponent2.this.settingsNavigatorProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectMainCtrlView(fragment,
                        AppComponent2.this.mainCtrlViewProvider.get());
                return fragment;
            }

            @Override
            public void inject(OttSettingScreenFragment fragment) {
                injectOttSettingScreenFragment(fragment);
            }
        }

        /**
         * Same seed-then-build rule as the other builders: build without seedInstance throws
         * IllegalStateException, and seeding null fails.
         */
        private final class OttSettingScreenFragmentSubcomponentBuilder extends OttSettingScreenFragmentModule.Subcomponent.Builder {
            private OttSettingScreenFragment instance;

            public OttSettingScreenFragmentModule.Subcomponent buildSubcomponent() {
                if (instance == null) {
                    throw new IllegalStateException(OttSettingScreenFragment.class.getCanonicalName() + " must be set");
                }
                return new OttSettingScreenFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(OttSettingScreenFragment fragment) {
                instance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }
        }

        /**
         * App store fragment: the five BaseFragmentInjector members, then three of its own.
         */
        private final class AppStoreFragmentSubcomponentImpl implements AppStoreFragmentModule.Subcomponent {
            private AppStoreFragmentSubcomponentImpl(AppComponent2.MainActivitySubcomponentImpl.AppStoreFragmentSubcomponentBuilder builder) {}

            private AppStoreFragment injectAppStoreFragment(AppStoreFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectApplication(fragment,
                        AppComponent2.this.application);
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectVideoController(fragment,
                        DoubleCheck.lazy(AppComponent2.this.videoProvider));
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectSettingsNavigator(fragment,
                        AppComponent2.this.settingsNavigatorProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectMainCtrlView(fragment,
                        AppComponent2.this.mainCtrlViewProvider.get());
                // Members specific to AppStoreFragment are set after the base members.
                com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragmentInjector.injectSystemCtrlManager(fragment,
                        AppComponent2.this.systemFeatureProvider.get());
                com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragmentInjector.injectDisplayController(fragment,
                        AppComponent2.this.displayControllerProvider.get());
                com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragmentInjector.injectRoomStateController(fragment,
                        AppComponent2.this.roomStateControllerProvider.get());
                return fragment;
            }

            @Override
            public void inject(AppStoreFragment fragment) {
                injectAppStoreFragment(fragment);
            }
        }

        /**
         * Same seed-then-build rule: build without seedInstance throws IllegalStateException, and
         * seeding null fails.
         */
        private final class AppStoreFragmentSubcomponentBuilder extends AppStoreFragmentModule.Subcomponent.Builder {
            private AppStoreFragment instance;

            public AppStoreFragmentModule.Subcomponent buildSubcomponent() {
                if (instance == null) {
                    throw new IllegalStateException(AppStoreFragment.class.getCanonicalName() + " must be set");
                }
                return new AppStoreFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(AppStoreFragment fragment) {
                instance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }
        }

        /**
         * Dialog fragments go through BaseDialogFragmentInjector instead. That layer sets only the
         * view-model factory and KeyCtrlManager; it sets no Application, VideoController or
         * MainCtrlView.
         */
        private final class NoNetworkDialogFragmentSubcomponentImpl implements NoNetworkDialogFragmentModule.Subcomponent {
            private NoNetworkDialogFragmentSubcomponentImpl(NoNetworkDialogFragmentSubcomponentBuilder builder) {}

            private NoNetworkDialogFragment injectNoNetworkDialogFragment(NoNetworkDialogFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseDialogFragmentInjector.injectViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseDialogFragmentInjector.injectKeyCtrlManager(fragment,
                        AppComponent2.this.keyCtrlManagerProvider.get());
                // SettingsNavigator is the only member specific to this dialog.
                com.belbevio.muse.desktop.NoNetworkDialogFragmentInjector.injectSettingsNavigator(fragment,
                        AppComponent2.this.settingsNavigatorProvider.get());
                return fragment;
            }

            @Override
            public void inject(NoNetworkDialogFragment fragment) {
                injectNoNetworkDialogFragment(fragment);
            }
        }

        /**
         * Same seed-then-build rule: build without seedInstance throws IllegalStateException, and
         * seeding null fails.
         */
        private final class NoNetworkDialogFragmentSubcomponentBuilder extends NoNetworkDialogFragmentModule.Subcomponent.Builder {
            private NoNetworkDialogFragment instance;

            public NoNetworkDialogFragmentModule.Subcomponent buildSubcomponent() {
                if (instance == null) {
                    throw new IllegalStateException(NoNetworkDialogFragment.class.getCanonicalName() + " must be set");
                }
                return new NoNetworkDialogFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(NoNetworkDialogFragment fragment) {
                instance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }
        }

        /**
         * Activation dialog: the two base dialog members, plus MainCtrlView and VideoController.
         */
        private final class OttActivateFragmentSubcomponentImpl implements OttActivateFragmentModule.Subcomponent {
            private OttActivateFragmentSubcomponentImpl(OttActivateFragmentSubcomponentBuilder builder) {}

            private OttActivateFragment injectOttActivateFragment(OttActivateFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseDialogFragmentInjector.injectViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseDialogFragmentInjector.injectKeyCtrlManager(fragment,
                        AppComponent2.this.keyCtrlManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.license.OttActivateFragmentInjector.injectMainCtrlView(fragment,
                        AppComponent2.this.mainCtrlViewProvider.get());
                // VideoController is resolved with get(), so its provider runs during injection.
                // It is not deferred as in the BaseFragmentInjector layer.
                com.belbevio.muse.desktop.ui.ott.license.OttActivateFragmentInjector.injectVideoController(fragment,
                        AppComponent2.this.videoProvider.get());
                return fragment;
            }

            @Override
            public void inject(OttActivateFragment fragment) {
                injectOttActivateFragment(fragment);
            }
        }

        /**
         * Same seed-then-build rule: build without seedInstance throws IllegalStateException, and
         * seeding null fails.
         */
        private final class OttActivateFragmentSubcomponentBuilder extends OttActivateFragmentModule.Subcomponent.Builder {
            private OttActivateFragment instance;

            public OttActivateFragmentModule.Subcomponent buildSubcomponent() {
                if (instance == null) {
                    throw new IllegalStateException(OttActivateFragment.class.getCanonicalName() + " must be set");
                }
                return new OttActivateFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(OttActivateFragment fragment) {
                instance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }
        }

        /**
         * Recharge success dialog: receives only the two base dialog members.
         */
        private final class OttRechargeSuccessFragmentSubcomponentImpl implements OttRechargeSuccessFragmentModule.Subcomponent {
            private OttRechargeSuccessFragmentSubcomponentImpl(OttRechargeSuccessFragmentSubcomponentBuilder builder) {}

            private OttRechargeSuccessFragment injectOttRechargeSuccessFragment(OttRechargeSuccessFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseDialogFragmentInjector.injectViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseDialogFragmentInjector.injectKeyCtrlManager(fragment,
                        AppComponent2.this.keyCtrlManagerProvider.get());
                return fragment;
            }

            @Override
            public void inject(OttRechargeSuccessFragment fragment) {
                injectOttRechargeSuccessFragment(fragment);
            }
        }

        /**
         * Same seed-then-build rule: build without seedInstance throws IllegalStateException, and
         * seeding null fails.
         */
        private final class OttRechargeSuccessFragmentSubcomponentBuilder extends OttRechargeSuccessFragmentModule.Subcomponent.Builder {
            private OttRechargeSuccessFragment instance;

            public OttRechargeSuccessFragmentModule.Subcomponent buildSubcomponent() {
                if (instance == null) {
                    throw new IllegalStateException(OttRechargeSuccessFragment.class.getCanonicalName() + " must be set");
                }
                return new OttRechargeSuccessFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(OttRechargeSuccessFragment fragment) {
                instance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }
        }

        /**
         * License info dialog: the two base dialog members plus SettingsNavigator.
         */
        private final class OttLicenseInfoFragmentSubcomponentImpl implements OttLicenseInfoFragmentModule.Subcomponent {
            private OttLicenseInfoFragmentSubcomponentImpl(OttLicenseInfoFragmentSubcomponentBuilder builder) {}

            private OttLicenseInfoFragment injectOttLicenseInfoFragment(OttLicenseInfoFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseDialogFragmentInjector.injectViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseDialogFragmentInjector.injectKeyCtrlManager(fragment,
                        AppComponent2.this.keyCtrlManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.license.OttLicenseInfoFragmentInjector.injectSettingsNavigator(fragment,
                        AppComponent2.this.settingsNavigatorProvider.get());
                return fragment;
            }

            @Override
            public void inject(OttLicenseInfoFragment fragment) {
                injectOttLicenseInfoFragment(fragment);
            }
        }

        /**
         * Same seed-then-build rule: build without seedInstance throws IllegalStateException, and
         * seeding null fails.
         */
        private final class OttLicenseInfoFragmentSubcomponentBuilder extends OttLicenseInfoFragmentModule.Subcomponent.Builder {
            private OttLicenseInfoFragment instance;

            public OttLicenseInfoFragmentModule.Subcomponent buildSubcomponent() {
                if (instance == null) {
                    throw new IllegalStateException(OttLicenseInfoFragment.class.getCanonicalName() + " must be set");
                }
                return new OttLicenseInfoFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(OttLicenseInfoFragment fragment) {
                instance = Preconditions.checkNotNull(fragment);
            }

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }
        }
    }
}
