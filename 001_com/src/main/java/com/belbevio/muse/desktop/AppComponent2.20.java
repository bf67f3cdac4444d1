package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.TemplateManager;
import com.belbevio.muse.desktop.ui.base.BaseFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.HomeTplFragment;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.HomeTplFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.singerlist.SingerListFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragment;
import com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.playlist.OttPlayListFragment;
import com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigFragment;
import com.belbevio.muse.desktop.ui.ott.singerlist.OttSingerListFragment;
import com.belbevio.muse.desktop.ui.ott.singerlist.OttSingerListFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragment;
import com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragmentInjector;
import com.belbevio.muse.desktop.ui.video.VideoStore;

/**
 * Root object graph: one provider per shared service. The nested builders and subcomponents are
 * inner classes, so they read these fields through AppComponent2.this each time an injection runs.
 */
public final class AppComponent2 implements AppComponent {
    /**
     * The Application is passed to fragments as this plain reference, not through a provider like
     * the other dependencies.
     */
    private Application application;
    private Provider<MainActivityBuilderModule.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;
    private Provider<ServiceBuilderModule.ServiceSubcomponent.Builder> serviceSubcomponentBuilderProvider;
    private Provider<AgeTestActivityBuilderModule.AgeTestActivitySubcomponent.Builder> ageTestActivitySubcomponentBuilderProvider;
    private Provider<Application> applicationProvider;
    private Provider<DesktopDataStore> databaseProvider;
    private Provider<DeviceServiceManager> deviceServiceManagerProvider;
    private Provider<PlayerManager> playerManagerProvider;
    private Provider<LightCtrl> lightCtrlProvider;
    private Provider<SystemCtrlManager> systemCtrlManagerProvider;
    private Provider<SysConfigManager> sysConfigManagerProvider;
    private Provider<PubPlaySongPlaylist> pubPlaySongPlaylistProvider;
    private Provider<PlayerManager2> playerManager2Provider;
    private Provider<BoxServiceManager> boxServiceManagerProvider;
    private Provider<VolumeManager2> volumeManager2Provider;
    private Provider<DisplayController> displayControllerProvider;
    private Provider<VodStateController> vodStateControllerProvider;
    private Provider<NoticeManager> noticeManagerProvider;
    private Provider<VideoStore> videoStoreProvider;
    private Provider<ErrorMessages> errorMessagesProvider;
    private Provider<MainCtrlView> mainCtrlViewProvider;
    private Provider<ManagerServiceClient> managerServiceClientProvider;
    private Provider<AppStoreManager> appStoreManagerProvider;
    private Provider<PageTracker> pageTrackerProvider;
    private Provider<AudioEqController> audioEqControllerProvider;
    private Provider<EftVolumeManager> eftVolumeManagerProvider;
    private Provider<PlaylistAdvertManager> playlistAdvertManagerProvider;
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<PreloadManager> preloadManagerProvider;

    /**
     * Collects the AgeTestActivity for its subcomponent. build() throws IllegalStateException
     * until O000000o has been called with the activity.
     */
    private final class AgeTestActivityBuilder extends AgeTestActivityBuilderModule.AgeTestActivitySubcomponent.Builder {
        private AgeTestActivity activity;

        /**
         * The message carries the canonical name of the missing type, so the failure shows which
         * builder was never given its instance.
         */
        public AgeTestActivityBuilderModule.AgeTestActivitySubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(AgeTestActivity.class.getCanonicalName() + " must be set");
            }
            return new AgeTestActivitySubcomponentImpl(this);
        }

        @Override
        public void O000000o(AgeTestActivity activity) {
            this.activity = Preconditions.O000000o(activity);
        }

        /**
         * Delegates to build(), so it fails the same way when no activity was supplied; the result
         * is returned as buq.
         */
        @Override
        public AndroidInjector O00000Oo() {
            return build();
        }
    }

    /**
     * Subcomponent for MainActivity. All fragment builders and subcomponents below are nested
     * inside it, so a fragment subcomponent can only be created through an instance of this class.
     */
    private final class MainActivitySubcomponentImpl implements MainActivityBuilderModule.MainActivitySubcomponent {
        private Provider<HomeTplFragmentBuilderModule.HomeTplSubcomponent.Builder> homeTplFragmentBuilderProvider;
        private Provider<OttSearchFragmentBuilderModule.OttSearchSubcomponent.Builder> ottSearchFragmentBuilderProvider;
        private Provider<OttRankFragmentBuilderModule.OttRankSubcomponent.Builder> ottRankFragmentBuilderProvider;
        private Provider<OttSettingFragmentBuilderModule.OttSettingSubcomponent.Builder> ottSettingFragmentBuilderProvider;
        private Provider<OttUdiskAddSongFragmentBuilderModule.OttUdiskAddSongSubcomponent.Builder> ottUdiskAddSongFragmentBuilderProvider;

        /**
         * Same pattern as every fragment builder here: O000000o stores the fragment, and build()
         * refuses to run until it has been stored.
         */
        private final class AudioConfigFragmentBuilder extends AudioConfigFragmentBuilderModule.AudioConfigSubcomponent.Builder {
            private AudioConfigFragment fragment;

            public AudioConfigFragmentBuilderModule.AudioConfigSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(AudioConfigFragment.class.getCanonicalName() + " must be set");
                }
                return new AudioConfigFragmentSubcomponentImpl(this);
            }

            @Override
            public void O000000o(AudioConfigFragment fragment) {
                this.fragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class AppStoreFragmentBuilder extends AppStoreFragmentBuilderModule.AppStoreSubcomponent.Builder {
            private AppStoreFragment fragment;

            public AppStoreFragmentBuilderModule.AppStoreSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(AppStoreFragment.class.getCanonicalName() + " must be set");
                }
                return new AppStoreFragmentSubcomponentImpl(this);
            }

            @Override
            public void O000000o(AppStoreFragment fragment) {
                this.fragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class OttPlayListFragmentBuilder extends OttPlayListFragmentBuilderModule.OttPlayListSubcomponent.Builder {
            private OttPlayListFragment fragment;

            public OttPlayListFragmentBuilderModule.OttPlayListSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(OttPlayListFragment.class.getCanonicalName() + " must be set");
                }
                return new OttPlayListFragmentSubcomponentImpl(this);
            }

            @Override
            public void O000000o(OttPlayListFragment fragment) {
                this.fragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * Injects an OttSongListFragment. The builder argument is not kept, so every dependency
         * comes from the enclosing AppComponent2 fields, never from the builder.
         */
        private final class OttSongListFragmentSubcomponentImpl implements OttSongListFragmentBuilderModule.OttSongListSubcomponent {
            private OttSongListFragmentSubcomponentImpl(OttSongListFragmentBuilder builder) {}

            /**
             * Shared base dependencies are set first, then the song-list one, then the
             * Ott-specific ones. videoStoreProvider goes through buz.O00000Oo as a whole, while
             * the other providers are read here with O00000Oo(). Each injector method's parameter
             * type decides which form compiles, so a new line must match the method it calls.
             */
            private OttSongListFragment injectOttSongListFragment(OttSongListFragment fragment) {
                BaseFragmentInjector.injectViewModelFactory(fragment, AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.injectApplication(fragment, AppComponent2.this.application);
                BaseFragmentInjector.injectVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoStoreProvider));
                BaseFragmentInjector.injectPageTracker(fragment, AppComponent2.this.pageTrackerProvider.O00000Oo());
                BaseFragmentInjector.injectMainCtrlView(fragment, AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                SongListFragmentInjector.injectPreloadManager(fragment, AppComponent2.this.preloadManagerProvider.O00000Oo());
                OttSongListFragmentInjector.injectBoxServiceManager(fragment, AppComponent2.this.boxServiceManagerProvider.O00000Oo());
                OttSongListFragmentInjector.injectPlaylistAdvertManager(fragment, AppComponent2.this.playlistAdvertManagerProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(OttSongListFragment fragment) {
                injectOttSongListFragment(fragment);
            }
        }

        /**
         * build() only checks that a fragment was supplied. OttSongListFragmentSubcomponentImpl
         * ignores its builder argument, so the stored fragment is not carried further.
         */
        private final class OttSongListFragmentBuilder extends OttSongListFragmentBuilderModule.OttSongListSubcomponent.Builder {
            private OttSongListFragment fragment;

            public OttSongListFragmentBuilderModule.OttSongListSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(OttSongListFragment.class.getCanonicalName() + " must be set");
                }
                return new OttSongListFragmentSubcomponentImpl(this);
            }

            @Override
            public void O000000o(OttSongListFragment fragment) {
                this.fragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class OttSingerListFragmentSubcomponentImpl implements OttSingerListFragmentBuilderModule.OttSingerListSubcomponent {
            private OttSingerListFragmentSubcomponentImpl(OttSingerListFragmentBuilder builder) {}

            /**
             * Same base-then-specific order as the song-list injection. This one sets no
             * PlaylistAdvertManager.
             */
            private OttSingerListFragment injectOttSingerListFragment(OttSingerListFragment fragment) {
                BaseFragmentInjector.injectViewModelFactory(fragment, AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.injectApplication(fragment, AppComponent2.this.application);
                BaseFragmentInjector.injectVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoStoreProvider));
                BaseFragmentInjector.injectPageTracker(fragment, AppComponent2.this.pageTrackerProvider.O00000Oo());
                BaseFragmentInjector.injectMainCtrlView(fragment, AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                SingerListFragmentInjector.injectPreloadManager(fragment, AppComponent2.this.preloadManagerProvider.O00000Oo());
                OttSingerListFragmentInjector.injectBoxServiceManager(fragment, AppComponent2.this.boxServiceManagerProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(OttSingerListFragment fragment) {
                injectOttSingerListFragment(fragment);
            }
        }

        private final class OttSingerListFragmentBuilder extends OttSingerListFragmentBuilderModule.OttSingerListSubcomponent.Builder {
            private OttSingerListFragment fragment;

            public OttSingerListFragmentBuilderModule.OttSingerListSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(OttSingerListFragment.class.getCanonicalName() + " must be set");
                }
                return new OttSingerListFragmentSubcomponentImpl(this);
            }

            @Override
            public void O000000o(OttSingerListFragment fragment) {
                this.fragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class OttMainFragmentSubcomponentImpl implements OttMainFragmentBuilderModule.OttMainSubcomponent {
            private OttMainFragmentSubcomponentImpl(OttMainFragmentBuilder builder) {}

            /**
             * Base dependencies come first, then MainFragmentInjector, then
             * OttMainFragmentInjector. ManagerServiceClient, SystemCtrlManager, VolumeManager2,
             * RoomController and SongRecordManager are passed to both injectors. Each call reads
             * its provider separately, so whether both receive the same instance depends on that
             * provider.
             */
            private OttMainFragment injectOttMainFragment(OttMainFragment fragment) {
                BaseFragmentInjector.injectViewModelFactory(fragment, AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.injectApplication(fragment, AppComponent2.this.application);
                BaseFragmentInjector.injectVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoStoreProvider));
                BaseFragmentInjector.injectPageTracker(fragment, AppComponent2.this.pageTrackerProvider.O00000Oo());
                BaseFragmentInjector.injectMainCtrlView(fragment, AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                MainFragmentInjector.injectDeviceServiceManager(fragment, AppComponent2.this.deviceServiceManagerProvider.O00000Oo());
                MainFragmentInjector.injectEffectorReporter(fragment, AppComponent2.this.effectorReporterProvider.O00000Oo());
                MainFragmentInjector.injectSysConfigManager(fragment, AppComponent2.this.sysConfigManagerProvider.O00000Oo());
                MainFragmentInjector.injectManagerServiceClient(fragment, AppComponent2.this.managerServiceClientProvider.O00000Oo());
                MainFragmentInjector.injectVodStateController(fragment, AppComponent2.this.vodStateControllerProvider.O00000Oo());
                MainFragmentInjector.injectRoomController(fragment, AppComponent2.this.roomControllerProvider.O00000Oo());
                // VideoStore is also set at the base level through
                // buz.O00000Oo(videoStoreProvider). Here the provider's value is read directly,
                // because that is the form this injector's parameter accepts.
                MainFragmentInjector.injectVideoStore(fragment, AppComponent2.this.videoStoreProvider.O00000Oo());
                MainFragmentInjector.injectScreenshotHelper(fragment, AppComponent2.this.screenshotHelperProvider.O00000Oo());
                MainFragmentInjector.injectVolumeManager2(fragment, AppComponent2.this.volumeManager2Provider.O00000Oo());
                MainFragmentInjector.injectPlayerManager2(fragment, AppComponent2.this.playerManager2Provider.O00000Oo());
                MainFragmentInjector.injectLightCtrl(fragment, AppComponent2.this.lightCtrlProvider.O00000Oo());
                // ErrorMessages goes through buz here, but the launch injection reads
                // errorMessagesProvider directly. The parameter type of each injector method fixes
                // the form.
                MainFragmentInjector.injectErrorMessages(fragment, DoubleCheck.O00000Oo(AppComponent2.this.errorMessagesProvider));
                MainFragmentInjector.injectBoxServiceManager(fragment, AppComponent2.this.boxServiceManagerProvider.O00000Oo());
                MainFragmentInjector.injectSongRecordManager(fragment, AppComponent2.this.songRecordManagerProvider.O00000Oo());
                MainFragmentInjector.injectEftVolumeManager(fragment, AppComponent2.this.eftVolumeManagerProvider.O00000Oo());
                MainFragmentInjector.injectSystemCtrlManager(fragment, AppComponent2.this.systemCtrlManagerProvider.O00000Oo());
                MainFragmentInjector.injectMonitorUploader(fragment, AppComponent2.this.monitorUploaderProvider.O00000Oo());
                MainFragmentInjector.injectFireAlarmPlayer(fragment, AppComponent2.this.fireAlarmPlayerProvider.O00000Oo());
                MainFragmentInjector.injectAudioOutputController(fragment, AppComponent2.this.audioOutputControllerProvider.O00000Oo());
                MainFragmentInjector.injectRoomStateController(fragment, AppComponent2.this.roomStateControllerProvider.O00000Oo());
                OttMainFragmentInjector.injectUpgradeChecker(fragment, AppComponent2.this.upgradeCheckerProvider.O00000Oo());
                // PubPlaySongPlaylist, PlayerManager and NoticeManager also go through buz rather
                // than being read here. Switching a line to the other form only compiles if the
                // injector's parameter type changes with it.
                OttMainFragmentInjector.injectPubPlaySongPlaylist(fragment, DoubleCheck.O00000Oo(AppComponent2.this.pubPlaySongPlaylistProvider));
                OttMainFragmentInjector.injectAiManager(fragment, AppComponent2.this.aiManagerProvider.O00000Oo());
                OttMainFragmentInjector.injectAiSongRepository(fragment, AppComponent2.this.aiSongRepositoryProvider.O00000Oo());
                OttMainFragmentInjector.injectPlayerManager(fragment, DoubleCheck.O00000Oo(AppComponent2.this.playerManagerProvider));
                OttMainFragmentInjector.injectOttMenuHelper(fragment, AppComponent2.this.ottMenuHelperProvider.O00000Oo());
                OttMainFragmentInjector.injectManagerServiceClient(fragment, AppComponent2.this.managerServiceClientProvider.O00000Oo());
                OttMainFragmentInjector.injectSystemCtrlManager(fragment, AppComponent2.this.systemCtrlManagerProvider.O00000Oo());
                OttMainFragmentInjector.injectDisplayController(fragment, AppComponent2.this.displayControllerProvider.O00000Oo());
                OttMainFragmentInjector.injectAppStoreManager(fragment, AppComponent2.this.appStoreManagerProvider.O00000Oo());
                OttMainFragmentInjector.injectInnerAppUpdater(fragment, AppComponent2.this.innerAppUpdaterProvider.O00000Oo());
                OttMainFragmentInjector.injectSongScoreManager(fragment, AppComponent2.this.songScoreManagerProvider.O00000Oo());
                OttMainFragmentInjector.injectSongRecordManager(fragment, AppComponent2.this.songRecordManagerProvider.O00000Oo());
                OttMainFragmentInjector.injectNoticeManager(fragment, DoubleCheck.O00000Oo(AppComponent2.this.noticeManagerProvider));
                OttMainFragmentInjector.injectSongCommentRepository(fragment, AppComponent2.this.songCommentRepositoryProvider.O00000Oo());
                OttMainFragmentInjector.injectSingerSimilarManager(fragment, AppComponent2.this.singerSimilarManagerProvider.O00000Oo());
                OttMainFragmentInjector.injectDesktopDataStore(fragment, AppComponent2.this.databaseProvider.O00000Oo());
                OttMainFragmentInjector.injectVolumeManager2(fragment, AppComponent2.this.volumeManager2Provider.O00000Oo());
                OttMainFragmentInjector.injectPreloadManager(fragment, AppComponent2.this.preloadManagerProvider.O00000Oo());
                OttMainFragmentInjector.injectPlaylistAdvertManager(fragment, AppComponent2.this.playlistAdvertManagerProvider.O00000Oo());
                OttMainFragmentInjector.injectSwitchReceiver(fragment, AppComponent2.this.switchReceiverProvider.O00000Oo());
                OttMainFragmentInjector.injectPlayerMonitor(fragment, AppComponent2.this.playerMonitorProvider.O00000Oo());
                OttMainFragmentInjector.injectImaxToBoxWrapper(fragment, AppComponent2.this.imaxToBoxWrapperProvider.O00000Oo());
                OttMainFragmentInjector.injectAudioEqController(fragment, AppComponent2.this.audioEqControllerProvider.O00000Oo());
                OttMainFragmentInjector.injectMicSoundDetector(fragment, AppComponent2.this.micSoundDetectorProvider.O00000Oo());
                OttMainFragmentInjector.injectRoomController(fragment, AppComponent2.this.roomControllerProvider.O00000Oo());
                OttMainFragmentInjector.injectOttMediaScanner(fragment, DoubleCheck.O00000Oo(AppComponent2.this.ottMediaScannerProvider));
                OttMainFragmentInjector.injectRemoteFileController(fragment, DoubleCheck.O00000Oo(AppComponent2.this.remoteFileControllerProvider));
                return fragment;
            }

            @Override
            public void O000000o(OttMainFragment fragment) {
                injectOttMainFragment(fragment);
            }
        }

        private final class OttMainFragmentBuilder extends OttMainFragmentBuilderModule.OttMainSubcomponent.Builder {
            private OttMainFragment fragment;

            public OttMainFragmentBuilderModule.OttMainSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(OttMainFragment.class.getCanonicalName() + " must be set");
                }
                return new OttMainFragmentSubcomponentImpl(this);
            }

            @Override
            public void O000000o(OttMainFragment fragment) {
                this.fragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class OttLaunchFragmentSubcomponentImpl implements OttLaunchFragmentBuilderModule.OttLaunchSubcomponent {
            private OttLaunchFragmentSubcomponentImpl(OttLaunchFragmentBuilder builder) {}

            private OttLaunchFragment injectOttLaunchFragment(OttLaunchFragment fragment) {
                BaseFragmentInjector.injectViewModelFactory(fragment, AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.injectApplication(fragment, AppComponent2.this.application);
                BaseFragmentInjector.injectVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoStoreProvider));
                BaseFragmentInjector.injectPageTracker(fragment, AppComponent2.this.pageTrackerProvider.O00000Oo());
                BaseFragmentInjector.injectMainCtrlView(fragment, AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                OttLaunchFragmentInjector.injectOttLaunchRepository(fragment, DoubleCheck.O00000Oo(AppComponent2.this.ottLaunchRepositoryProvider));
                // VodStateController goes through buz here, while the main-fragment injection
                // reads vodStateControllerProvider directly.
                OttLaunchFragmentInjector.injectVodStateController(fragment, DoubleCheck.O00000Oo(AppComponent2.this.vodStateControllerProvider));
                OttLaunchFragmentInjector.injectDisplayController(fragment, AppComponent2.this.displayControllerProvider.O00000Oo());
                OttLaunchFragmentInjector.injectSystemCtrlManager(fragment, AppComponent2.this.systemCtrlManagerProvider.O00000Oo());
                OttLaunchFragmentInjector.injectOttConfig(fragment, AppComponent2.this.ottConfigProvider.O00000Oo());
                OttLaunchFragmentInjector.injectDesktopDataStore(fragment, AppComponent2.this.databaseProvider.O00000Oo());
                OttLaunchFragmentInjector.injectErrorMessages(fragment, AppComponent2.this.errorMessagesProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(OttLaunchFragment fragment) {
                injectOttLaunchFragment(fragment);
            }
        }

        private final class OttLaunchFragmentBuilder extends OttLaunchFragmentBuilderModule.OttLaunchSubcomponent.Builder {
            private OttLaunchFragment fragment;

            public OttLaunchFragmentBuilderModule.OttLaunchSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(OttLaunchFragment.class.getCanonicalName() + " must be set");
                }
                return new OttLaunchFragmentSubcomponentImpl(this);
            }

            @Override
            public void O000000o(OttLaunchFragment fragment) {
                this.fragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class HomeTplFragmentSubcomponentImpl implements HomeTplFragmentBuilderModule.HomeTplSubcomponent {
            private HomeTplFragmentSubcomponentImpl(HomeTplFragmentBuilder builder) {}

            /**
             * Builds a new TemplateManager on every call. Each injected HomeTplFragment therefore
             * gets its own instance, never a shared one.
             */
            private TemplateManager templateManager() {
                return new TemplateManager(AppComponent2.this.application);
            }

            private HomeTplFragment injectHomeTplFragment(HomeTplFragment fragment) {
                BaseFragmentInjector.injectViewModelFactory(fragment, AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.injectApplication(fragment, AppComponent2.this.application);
                BaseFragmentInjector.injectVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoStoreProvider));
                BaseFragmentInjector.injectPageTracker(fragment, AppComponent2.this.pageTrackerProvider.O00000Oo());
                BaseFragmentInjector.injectMainCtrlView(fragment, AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                // Unlike the other dependencies, this one does not come from a component field. It
                // is created fresh from the Application.
                HomeTplFragmentInjector.injectTemplateManager(fragment, templateManager());
                HomeTplFragmentInjector.injectSkinBannerRepository(fragment, AppComponent2.this.skinBannerRepositoryProvider.O00000Oo());
                HomeTplFragmentInjector.injectPlayerManager2(fragment, AppComponent2.this.playerManager2Provider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(HomeTplFragment fragment) {
                injectHomeTplFragment(fragment);
            }
        }

        private final class HomeTplFragmentBuilder extends HomeTplFragmentBuilderModule.HomeTplSubcomponent.Builder {
            private HomeTplFragment fragment;

            public HomeTplFragmentBuilderModule.HomeTplSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(HomeTplFragment.class.getCanonicalName() + " must be set");
                }
                return new HomeTplFragmentSubcomponentImpl(this);
            }

            @Override
            public void O000000o(HomeTplFragment fragment) {
                this.fragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }
    }

    /**
     * build() creates MainActivitySubcomponentImpl, a non-static inner class, through the
     * enclosing AppComponent2. This builder can therefore only work from a live component
     * instance.
     */
    private final class MainActivityBuilder extends MainActivityBuilderModule.MainActivitySubcomponent.Builder {
        private MainActivity activity;

        public MainActivityBuilderModule.MainActivitySubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
            }
            return new MainActivitySubcomponentImpl(this);
        }

        @Override
        public void O000000o(MainActivity activity) {
            this.activity = Preconditions.O000000o(activity);
        }

        @Override
        public AndroidInjector O00000Oo() {
            return build();
        }
    }

    /**
     * Static, unlike the other builders, so it can be created and filled before any AppComponent2
     * exists.
     */
    private static final class AppComponentBuilder implements AppComponent.Builder {
        private NetworkModule networkModule;
        private AppModule appModule;
        private Application application;
        private ServiceModule serviceModule;

        @Override
        public AppComponent.Builder application(Application application) {
            return setApplication(application);
        }

        /** Modules left unset fall back to their defaults; the application is required. */
        @Override
        public AppComponent build() {
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            if (appModule == null) {
                appModule = new AppModule();
            }
            if (serviceModule == null) {
                serviceModule = new ServiceModule();
            }
            // Runs after the module defaults are filled. A build without an application still
            // throws, and the modules just created go unused.
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            // The builder itself is handed on, carrying the modules filled in above and the
            // application.
            return new AppComponent2(this);
        }

        public AppComponentBuilder setApplication(Application application) {
            // The value stored is whatever bvf.O000000o returns for the argument. If this is never
            // called, build() throws IllegalStateException.
            this.application = Preconditions.O000000o(application);
            return this;
        }
    }
}
