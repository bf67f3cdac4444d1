package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.HomeTplFragment;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragment;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigFragment;
import com.belbevio.muse.desktop.ui.ott.singerlist.OttSingerListFragment;
import com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragment;

/** Application dependency graph together with the activity and fragment subcomponents it hosts. */
public final class AppComponent2 implements AppComponent {
    /**
     * Shared by every subcomponent below, both as the value passed to injectApplication and as the
     * constructor argument for TemplateLoader.
     */
    private Application application;
    private Provider<MainActivityModule.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;
    private Provider<OttServiceModule.OttServiceSubcomponent.Builder> ottServiceSubcomponentBuilderProvider;
    private Provider<AgeTestActivityModule.AgeTestActivitySubcomponent.Builder> ageTestActivitySubcomponentBuilderProvider;
    private Provider<Application> applicationProvider;
    private Provider<com.belbevio.muse.desktop.db.AppDatabase> appDatabaseProvider;
    private Provider<UserManager> userManagerProvider;
    private Provider<JobManager> jobManagerProvider;
    private Provider<LanguageManager> languageManagerProvider;
    private Provider<com.belbevio.muse.desktop.feature.system.SystemFeature> systemFeatureProvider;
    private Provider<UpdateManager> updateManagerProvider;
    private Provider<SongRepository> songRepositoryProvider;
    private Provider<com.belbevio.muse.desktop.ui.video.VideoManager> videoManagerProvider;
    private Provider<DialogManager> dialogManagerProvider;
    private Provider<PrefsService> prefsServiceProvider;
    private Provider<PlaylistManager> playlistManagerProvider;
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<MediaRepository> mediaRepositoryProvider;

    /**
     * Collects the Application and optional modules before the component is created. Only the
     * Application is mandatory.
     */
    private static final class Builder implements AppComponent.Builder {
        private AppModule appModule;
        private DataModule dataModule;
        private Application application;
        private FeatureModule featureModule;

        @Override
        public AppComponent.Builder application(Application application) {
            // The interface setter delegates to bindApplication, so both entry points store the
            // value the same way and return this Builder for chaining.
            return bindApplication(application);
        }

        @Override
        public AppComponent build() {
            // Any module not supplied is replaced by a fresh instance, so a caller only ever has
            // to provide the Application.
            if (appModule == null) {
                appModule = new AppModule();
            }
            if (dataModule == null) {
                dataModule = new DataModule();
            }
            if (featureModule == null) {
                featureModule = new FeatureModule();
            }
            // Unlike the three modules, the Application has no default. If neither application()
            // nor bindApplication() was called, build() fails here with an IllegalStateException
            // that names android.app.Application.
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            // The whole Builder, not just the Application, is handed to the component constructor,
            // which reads what it needs from these fields.
            return new AppComponent2(this);
        }

        public Builder bindApplication(Application application) {
            // The stored value is whatever bvf.O000000o returns for the argument. build() checks
            // this field, not the argument passed in.
            this.application = Preconditions.O000000o(application);
            return this;
        }
    }

    /**
     * Subcomponent for AgeTestActivity. It keeps one builder provider per fragment type it can
     * host and nests the builder and implementation classes those fragments are injected with.
     */
    private final class AgeTestActivitySubcomponentImpl implements AgeTestActivityModule.AgeTestActivitySubcomponent {
        private Provider<HomeTplFragmentModule.HomeTplFragmentSubcomponent.Builder> homeTplFragmentSubcomponentBuilderProvider;
        private Provider<MyMediaFragmentModule.MyMediaFragmentSubcomponent.Builder> myMediaFragmentSubcomponentBuilderProvider;
        private Provider<TemplateListFragmentModule.TemplateListFragmentSubcomponent.Builder> templateListFragmentSubcomponentBuilderProvider;
        private Provider<SettingFragmentModule.SettingFragmentSubcomponent.Builder> settingFragmentSubcomponentBuilderProvider;
        private Provider<SettingDetailFragmentModule.SettingDetailFragmentSubcomponent.Builder> settingDetailFragmentSubcomponentBuilderProvider;

        /**
         * Builder for the AudioConfigFragment subcomponent. It needs its seed fragment before
         * create().
         */
        private final class AudioConfigFragmentSubcomponentBuilder
                extends AudioConfigFragmentModule.AudioConfigFragmentSubcomponent.Builder {
            private AudioConfigFragment seedInstance;

            /**
             * Every fragment builder follows one rule: create() refuses to run until the seed
             * fragment has been stored through O000000o, and throws IllegalStateException naming
             * the fragment class.
             */
            public AudioConfigFragmentModule.AudioConfigFragmentSubcomponent create() {
                if (seedInstance == null) {
                    throw new IllegalStateException(AudioConfigFragment.class.getCanonicalName() + " must be set");
                }
                return new AudioConfigFragmentSubcomponentImpl(this);
            }

            /**
             * Stores the fragment this subcomponent is created for. Calling it again replaces the
             * earlier seed.
             */
            @Override
            public void O000000o(AudioConfigFragment fragment) {
                seedInstance = Preconditions.O000000o(fragment);
            }

            /**
             * This delegates to create(), so the seed-must-be-set rule applies here too.
             */
            @Override
            public AndroidInjector O00000Oo() {
                return create();
            }
        }

        /**
         * Builder for the AppStoreFragment subcomponent, under the same seed-before-create rule.
         */
        private final class AppStoreFragmentSubcomponentBuilder
                extends AppStoreFragmentModule.AppStoreFragmentSubcomponent.Builder {
            private AppStoreFragment seedInstance;

            public AppStoreFragmentModule.AppStoreFragmentSubcomponent create() {
                if (seedInstance == null) {
                    throw new IllegalStateException(AppStoreFragment.class.getCanonicalName() + " must be set");
                }
                return new AppStoreFragmentSubcomponentImpl(this);
            }

            @Override
            public void O000000o(AppStoreFragment fragment) {
                seedInstance = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return create();
            }
        }

        /**
         * Fills an OttSongListFragment's base, song-list and Ott song-list fields from the outer
         * component's providers.
         */
        private final class OttSongListFragmentSubcomponentImpl
                implements OttSongListFragmentModule.OttSongListFragmentSubcomponent {
            private OttSongListFragmentSubcomponentImpl(OttSongListFragmentSubcomponentBuilder builder) {}

            /**
             * Returns the same fragment it was given, after all fields are set. The interface
             * entry point below ignores the return value.
             */
            private OttSongListFragment injectOttSongListFragment(OttSongListFragment fragment) {
                // Each fragment injection starts with the same five BaseFragmentInjector calls.
                // Keep them identical across the sibling subcomponents so that every fragment's
                // base fields are filled the same way.
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectViewModelFactory(fragment, AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                // The Application goes in straight from the outer field, not through a provider.
                // Every fragment sees the same instance the component was built with.
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectApplication(fragment, AppComponent2.this.application);
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectVideoManager(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoManagerProvider));
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectPrefsService(fragment, AppComponent2.this.prefsServiceProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectDialogManager(fragment, AppComponent2.this.dialogManagerProvider.O00000Oo());
                // The media repository is set through SongListFragmentInjector, the song-list
                // parent level, before the Ott-level fields below.
                com.belbevio.muse.desktop.ui.base.main.songlist.SongListFragmentInjector.injectMediaRepository(fragment, AppComponent2.this.mediaRepositoryProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragmentInjector.injectSongRepository(fragment, AppComponent2.this.songRepositoryProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragmentInjector.injectPlaylistManager(fragment, AppComponent2.this.playlistManagerProvider.O00000Oo());
                return fragment;
            }

            /**
             * Interface entry point. All field setting lives in injectOttSongListFragment.
             */
            @Override
            public void O000000o(OttSongListFragment fragment) {
                injectOttSongListFragment(fragment);
            }
        }

        private final class OttSongListFragmentSubcomponentBuilder
                extends OttSongListFragmentModule.OttSongListFragmentSubcomponent.Builder {
            private OttSongListFragment seedInstance;

            public OttSongListFragmentModule.OttSongListFragmentSubcomponent create() {
                if (seedInstance == null) {
                    throw new IllegalStateException(OttSongListFragment.class.getCanonicalName() + " must be set");
                }
                return new OttSongListFragmentSubcomponentImpl(this);
            }

            @Override
            public void O000000o(OttSongListFragment fragment) {
                seedInstance = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return create();
            }
        }

        /**
         * Fills an OttSingerListFragment's base, singer-list and Ott singer-list fields from the
         * outer component's providers.
         */
        private final class OttSingerListFragmentSubcomponentImpl
                implements OttSingerListFragmentModule.OttSingerListFragmentSubcomponent {
            private OttSingerListFragmentSubcomponentImpl(OttSingerListFragmentSubcomponentBuilder builder) {}

            private OttSingerListFragment injectOttSingerListFragment(OttSingerListFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectViewModelFactory(fragment, AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectApplication(fragment, AppComponent2.this.application);
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectVideoManager(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoManagerProvider));
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectPrefsService(fragment, AppComponent2.this.prefsServiceProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectDialogManager(fragment, AppComponent2.this.dialogManagerProvider.O00000Oo());
                // As with the song list, the media repository goes through the parent-level
                // SingerListFragmentInjector before the Ott-level song repository.
                com.belbevio.muse.desktop.ui.base.main.singerlist.SingerListFragmentInjector.injectMediaRepository(fragment, AppComponent2.this.mediaRepositoryProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.singerlist.OttSingerListFragmentInjector.injectSongRepository(fragment, AppComponent2.this.songRepositoryProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(OttSingerListFragment fragment) {
                injectOttSingerListFragment(fragment);
            }
        }

        private final class OttSingerListFragmentSubcomponentBuilder
                extends OttSingerListFragmentModule.OttSingerListFragmentSubcomponent.Builder {
            private OttSingerListFragment seedInstance;

            public OttSingerListFragmentModule.OttSingerListFragmentSubcomponent create() {
                if (seedInstance == null) {
                    throw new IllegalStateException(OttSingerListFragment.class.getCanonicalName() + " must be set");
                }
                return new OttSingerListFragmentSubcomponentImpl(this);
            }

            @Override
            public void O000000o(OttSingerListFragment fragment) {
                seedInstance = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return create();
            }
        }

        /**
         * Fills an OttMainFragment with the base fields, the main-fragment fields and the Ott
         * main-fragment fields. This is by far the largest set of dependencies in this component.
         */
        private final class OttMainFragmentSubcomponentImpl
                implements OttMainFragmentModule.OttMainFragmentSubcomponent {
            private OttMainFragmentSubcomponentImpl(OttMainFragmentSubcomponentBuilder builder) {}

            /**
             * Injection runs in hierarchy order: BaseFragmentInjector fields first, then
             * MainFragmentInjector, then OttMainFragmentInjector. Keep new calls in the group that
             * matches the class that declares the field.
             */
            private OttMainFragment injectOttMainFragment(OttMainFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectViewModelFactory(fragment, AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectApplication(fragment, AppComponent2.this.application);
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectVideoManager(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoManagerProvider));
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectPrefsService(fragment, AppComponent2.this.prefsServiceProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectDialogManager(fragment, AppComponent2.this.dialogManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectUserManager(fragment, AppComponent2.this.userManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectNetworkMonitor(fragment, AppComponent2.this.networkMonitorProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectUpdateManager(fragment, AppComponent2.this.updateManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectPlayerManager(fragment, AppComponent2.this.playerManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectRemoteControlManager(fragment, AppComponent2.this.remoteControlManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectUpdateChecker(fragment, AppComponent2.this.updateCheckerProvider.O00000Oo());
                // VideoManager reaches this fragment twice. The base-level slot was given
                // buz.O00000Oo of the provider, and this main-level slot gets the value fetched
                // with O00000Oo. The two forms differ, so keep each one as written when moving
                // either line.
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectVideoManager(fragment,
                        AppComponent2.this.videoManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectMicManager(fragment, AppComponent2.this.micManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectDeviceManager(fragment, AppComponent2.this.deviceManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectTemplateManager(fragment, AppComponent2.this.templateManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectLanguageManager(fragment, AppComponent2.this.languageManagerProvider.O00000Oo());
                // This is wrapped in buz.O00000Oo while the launch fragment fetches LaunchManager
                // directly with O00000Oo. The form is chosen per call site, not per dependency.
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectLaunchManager(fragment, DoubleCheck.O00000Oo(AppComponent2.this.launchManagerProvider));
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectSongRepository(fragment, AppComponent2.this.songRepositoryProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectVolumeManager(fragment, AppComponent2.this.volumeManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectSessionManager(fragment, AppComponent2.this.sessionManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectSystemFeature(fragment,
                        AppComponent2.this.systemFeatureProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectScoreManager(fragment, AppComponent2.this.scoreManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectMessageManager(fragment, AppComponent2.this.messageManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectLogManager(fragment, AppComponent2.this.logManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector.injectRecordManager(fragment, AppComponent2.this.recordManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectStorageManager(fragment, AppComponent2.this.storageManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectHomeLoader(fragment, DoubleCheck.O00000Oo(AppComponent2.this.homeLoaderProvider));
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectAiFeature(fragment,
                        AppComponent2.this.aiFeatureProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectUsbDeviceMonitor(fragment, AppComponent2.this.usbDeviceMonitorProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectJobManager(fragment, DoubleCheck.O00000Oo(AppComponent2.this.jobManagerProvider));
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectScreenManager(fragment, AppComponent2.this.screenManagerProvider.O00000Oo());
                // PlayerManager, SystemFeature, VolumeManager, DeviceManager and UpdateChecker are
                // each fetched once for MainFragmentInjector and again here for the Ott-level
                // injector, always from the same provider.
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectPlayerManager(fragment, AppComponent2.this.playerManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectSystemFeature(fragment,
                        AppComponent2.this.systemFeatureProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectConfigManager(fragment, AppComponent2.this.configManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectKeyEventManager(fragment, AppComponent2.this.keyEventManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectAdManager(fragment, AppComponent2.this.adManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectSoundEffectManager(fragment, AppComponent2.this.soundEffectManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectVolumeManager(fragment, AppComponent2.this.volumeManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectStartupTask(fragment, DoubleCheck.O00000Oo(AppComponent2.this.startupTaskProvider));
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectLyricManager(fragment, AppComponent2.this.lyricManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectSongSearchManager(fragment, AppComponent2.this.songSearchManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectAppDatabase(fragment,
                        AppComponent2.this.appDatabaseProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectDeviceManager(fragment, AppComponent2.this.deviceManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectMediaRepository(fragment, AppComponent2.this.mediaRepositoryProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectPlaylistManager(fragment, AppComponent2.this.playlistManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectDownloadManager(fragment, AppComponent2.this.downloadManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectCacheManager(fragment, AppComponent2.this.cacheManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectHistoryManager(fragment, AppComponent2.this.historyManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectAppListManager(fragment, AppComponent2.this.appListManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectStandbyManager(fragment, AppComponent2.this.standbyManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectUpdateChecker(fragment, AppComponent2.this.updateCheckerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectBackgroundTask(fragment, DoubleCheck.O00000Oo(AppComponent2.this.backgroundTaskProvider));
                com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentInjector.injectReportTask(fragment, DoubleCheck.O00000Oo(AppComponent2.this.reportTaskProvider));
                return fragment;
            }

            @Override
            public void O000000o(OttMainFragment fragment) {
                injectOttMainFragment(fragment);
            }
        }

        private final class OttMainFragmentSubcomponentBuilder
                extends OttMainFragmentModule.OttMainFragmentSubcomponent.Builder {
            private OttMainFragment seedInstance;

            public OttMainFragmentModule.OttMainFragmentSubcomponent create() {
                if (seedInstance == null) {
                    throw new IllegalStateException(OttMainFragment.class.getCanonicalName() + " must be set");
                }
                return new OttMainFragmentSubcomponentImpl(this);
            }

            @Override
            public void O000000o(OttMainFragment fragment) {
                seedInstance = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return create();
            }
        }

        /**
         * Fills an OttLaunchFragment's base fields and the launch-specific ones.
         */
        private final class OttLaunchFragmentSubcomponentImpl
                implements OttLaunchFragmentModule.OttLaunchFragmentSubcomponent {
            private OttLaunchFragmentSubcomponentImpl(OttLaunchFragmentSubcomponentBuilder builder) {}

            private OttLaunchFragment injectOttLaunchFragment(OttLaunchFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectViewModelFactory(fragment, AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectApplication(fragment, AppComponent2.this.application);
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectVideoManager(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoManagerProvider));
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectPrefsService(fragment, AppComponent2.this.prefsServiceProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectDialogManager(fragment, AppComponent2.this.dialogManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragmentInjector.injectLaunchTask(fragment, DoubleCheck.O00000Oo(AppComponent2.this.launchTaskProvider));
                // RemoteControlManager goes in wrapped by buz.O00000Oo here but fetched directly
                // for the main fragment, and LaunchManager is the other way round. Each call site
                // keeps its own form.
                com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragmentInjector.injectRemoteControlManager(fragment, DoubleCheck.O00000Oo(AppComponent2.this.remoteControlManagerProvider));
                com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragmentInjector.injectConfigManager(fragment, AppComponent2.this.configManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragmentInjector.injectSystemFeature(fragment,
                        AppComponent2.this.systemFeatureProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragmentInjector.injectSaveBitmapService(fragment, AppComponent2.this.saveBitmapServiceProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragmentInjector.injectAppDatabase(fragment,
                        AppComponent2.this.appDatabaseProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragmentInjector.injectLaunchManager(fragment, AppComponent2.this.launchManagerProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(OttLaunchFragment fragment) {
                injectOttLaunchFragment(fragment);
            }
        }

        private final class OttLaunchFragmentSubcomponentBuilder
                extends OttLaunchFragmentModule.OttLaunchFragmentSubcomponent.Builder {
            private OttLaunchFragment seedInstance;

            public OttLaunchFragmentModule.OttLaunchFragmentSubcomponent create() {
                if (seedInstance == null) {
                    throw new IllegalStateException(OttLaunchFragment.class.getCanonicalName() + " must be set");
                }
                return new OttLaunchFragmentSubcomponentImpl(this);
            }

            @Override
            public void O000000o(OttLaunchFragment fragment) {
                seedInstance = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return create();
            }
        }

        /**
         * Fills a HomeTplFragment's base fields plus its template loader, template store and
         * template manager.
         */
        private final class HomeTplFragmentSubcomponentImpl
                implements HomeTplFragmentModule.HomeTplFragmentSubcomponent {
            private HomeTplFragmentSubcomponentImpl(HomeTplFragmentSubcomponentBuilder builder) {}

            /**
             * This is built directly from the Application held by the outer component, and no
             * provider field is involved. The Application must therefore already be set, which
             * Builder.build() guarantees.
             */
            private com.belbevio.muse.desktop.feature.template.TemplateLoader templateLoader() {
                return new com.belbevio.muse.desktop.feature.template.TemplateLoader(AppComponent2.this.application);
            }

            private HomeTplFragment injectHomeTplFragment(HomeTplFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectViewModelFactory(fragment, AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectApplication(fragment, AppComponent2.this.application);
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectVideoManager(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoManagerProvider));
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectPrefsService(fragment, AppComponent2.this.prefsServiceProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.injectDialogManager(fragment, AppComponent2.this.dialogManagerProvider.O00000Oo());
                // templateLoader() runs on every injection, so each HomeTplFragment gets its own
                // new TemplateLoader instead of one shared through a provider.
                com.belbevio.muse.desktop.ui.base.main.home.tpl.HomeTplFragmentInjector.injectTemplateLoader(fragment, templateLoader());
                com.belbevio.muse.desktop.ui.base.main.home.tpl.HomeTplFragmentInjector.injectHomeTemplateStore(fragment, AppComponent2.this.homeTemplateStoreProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.main.home.tpl.HomeTplFragmentInjector.injectTemplateManager(fragment, AppComponent2.this.templateManagerProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(HomeTplFragment fragment) {
                injectHomeTplFragment(fragment);
            }
        }

        private final class HomeTplFragmentSubcomponentBuilder
                extends HomeTplFragmentModule.HomeTplFragmentSubcomponent.Builder {
            private HomeTplFragment seedInstance;

            public HomeTplFragmentModule.HomeTplFragmentSubcomponent create() {
                if (seedInstance == null) {
                    throw new IllegalStateException(HomeTplFragment.class.getCanonicalName() + " must be set");
                }
                return new HomeTplFragmentSubcomponentImpl(this);
            }

            @Override
            public void O000000o(HomeTplFragment fragment) {
                seedInstance = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return create();
            }
        }
    }

    private final class AgeTestActivitySubcomponentBuilder
            extends AgeTestActivityModule.AgeTestActivitySubcomponent.Builder {
        private AgeTestActivity seedInstance;

        /**
         * Same rule as the fragment builders: the AgeTestActivity seed must be stored through
         * O000000o before create(), or an IllegalStateException names the activity class.
         */
        public AgeTestActivityModule.AgeTestActivitySubcomponent create() {
            if (seedInstance == null) {
                throw new IllegalStateException(AgeTestActivity.class.getCanonicalName() + " must be set");
            }
            return new AgeTestActivitySubcomponentImpl(this);
        }

        @Override
        public void O000000o(AgeTestActivity activity) {
            // Replaces any activity stored earlier. Only the last value is used by create().
            seedInstance = Preconditions.O000000o(activity);
        }

        @Override
        public AndroidInjector O00000Oo() {
            return create();
        }
    }

    /**
     * Subcomponent for the main activity. It holds one builder provider per fragment type the
     * activity can host, so each fragment gets its own subcomponent.
     */
    private final class MainActivitySubcomponentImpl implements MainActivityModule.MainActivitySubcomponent {
        private Provider<HomeTplFragmentModule.HomeTplFragmentSubcomponent.Builder> homeTplFragmentSubcomponentBuilderProvider;
        private Provider<OttMainFragmentModule.OttMainFragmentSubcomponent.Builder> ottMainFragmentSubcomponentBuilderProvider;
        private Provider<OttLaunchFragmentModule.OttLaunchFragmentSubcomponent.Builder> ottLaunchFragmentSubcomponentBuilderProvider;
        private Provider<OttSingerListFragmentModule.OttSingerListFragmentSubcomponent.Builder> ottSingerListFragmentSubcomponentBuilderProvider;
        private Provider<OttSongListFragmentModule.OttSongListFragmentSubcomponent.Builder> ottSongListFragmentSubcomponentBuilderProvider;
        private Provider<CollectionFragmentModule.CollectionFragmentSubcomponent.Builder> collectionFragmentSubcomponentBuilderProvider;
        private Provider<CollectionSingerListFragmentModule.CollectionSingerListFragmentSubcomponent.Builder> collectionSingerListFragmentSubcomponentBuilderProvider;
        private Provider<CollectionSingerSongListFragmentModule.CollectionSingerSongListFragmentSubcomponent.Builder> collectionSingerSongListFragmentSubcomponentBuilderProvider;
        private Provider<CollectionAlbumListFragmentModule.CollectionAlbumListFragmentSubcomponent.Builder> collectionAlbumListFragmentSubcomponentBuilderProvider;
        private Provider<KeepListFragmentModule.KeepListFragmentSubcomponent.Builder> keepListFragmentSubcomponentBuilderProvider;
        private Provider<CollectionAlbumSongListFragmentModule.CollectionAlbumSongListFragmentSubcomponent.Builder> collectionAlbumSongListFragmentSubcomponentBuilderProvider;
        private Provider<HitListFragmentModule.HitListFragmentSubcomponent.Builder> hitListFragmentSubcomponentBuilderProvider;
        private Provider<AudioSettingFragmentModule.AudioSettingFragmentSubcomponent.Builder> audioSettingFragmentSubcomponentBuilderProvider;
        private Provider<LaunchGuideFragmentModule.LaunchGuideFragmentSubcomponent.Builder> launchGuideFragmentSubcomponentBuilderProvider;
        private Provider<PickSongFragmentModule.PickSongFragmentSubcomponent.Builder> pickSongFragmentSubcomponentBuilderProvider;
        private Provider<AppStoreSearchFragmentModule.AppStoreSearchFragmentSubcomponent.Builder> appStoreSearchFragmentSubcomponentBuilderProvider;
        private Provider<AppStoreFragmentModule.AppStoreFragmentSubcomponent.Builder> appStoreFragmentSubcomponentBuilderProvider;
        private Provider<DownloadListFragmentModule.DownloadListFragmentSubcomponent.Builder> downloadListFragmentSubcomponentBuilderProvider;
        private Provider<CollectionVideoListFragmentModule.CollectionVideoListFragmentSubcomponent.Builder> collectionVideoListFragmentSubcomponentBuilderProvider;
        private Provider<RankFragmentModule.RankFragmentSubcomponent.Builder> rankFragmentSubcomponentBuilderProvider;
        private Provider<RecommendFragmentModule.RecommendFragmentSubcomponent.Builder> recommendFragmentSubcomponentBuilderProvider;
        private Provider<RankListFragmentModule.RankListFragmentSubcomponent.Builder> rankListFragmentSubcomponentBuilderProvider;
        private Provider<RecentPlayFragmentModule.RecentPlayFragmentSubcomponent.Builder> recentPlayFragmentSubcomponentBuilderProvider;
        private Provider<HistoryFragmentModule.HistoryFragmentSubcomponent.Builder> historyFragmentSubcomponentBuilderProvider;
        private Provider<AudioFileFragmentModule.AudioFileFragmentSubcomponent.Builder> audioFileFragmentSubcomponentBuilderProvider;
        private Provider<AudioFolderFragmentModule.AudioFolderFragmentSubcomponent.Builder> audioFolderFragmentSubcomponentBuilderProvider;
        private Provider<AudioEffectFragmentModule.AudioEffectFragmentSubcomponent.Builder> audioEffectFragmentSubcomponentBuilderProvider;
        private Provider<AudioDeviceFragmentModule.AudioDeviceFragmentSubcomponent.Builder> audioDeviceFragmentSubcomponentBuilderProvider;
    }
}
