package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.BannerImageLoader;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.ui.base.BaseFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.HomeTplFragment;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListBinder;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder;
import com.belbevio.muse.desktop.ui.ott.setting.OttSettingsInjector;
import com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigFragment;
import com.belbevio.muse.desktop.ui.ott.songlist.SongListFragmentBinder;
import com.belbevio.muse.desktop.ui.tabsTradition.appstore.TabsTraditionAppStoreFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.home.TabsTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.TabsTraditionSettingsFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.singerlist.TabsTraditionSingerListFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.songlist.TabsTraditionSongListFragment;
import com.belbevio.muse.desktop.ui.video.VideoController;

/**
 * 项目依赖注入
 */

public final class AppComponent2 implements AppComponent {
    /**
     * Passed to every fragment directly rather than through a provider, so all fragments receive
     * this same Application instance.
     */
    private Application application;
    private Provider<MainActivityModule.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;
    private Provider<PlayerManager> playerManagerProvider;
    private Provider<SystemCtrlManager> systemProvider;
    private Provider<SkinManager> skinProvider;
    private Provider<LicenseViewModel> licenseViewModelProvider;
    private Provider<DisplayController> displayControllerProvider;
    private Provider<VideoController> videoProvider;
    private Provider<ErrorMessages> errorMessagesProvider;
    private Provider<MainCtrlView> mainCtrlViewProvider;
    private Provider<ManagerServiceClient> managerServiceClientProvider;
    private Provider<SettingsNavigator> settingsNavigatorProvider;
    private Provider<AudioEqController> audioEqControllerProvider;
    private Provider<RoomStateController> roomStateControllerProvider;
    private Provider<LanguageManager> languageManagerProvider;
    private Provider<PlaylistAdvertManager> playlistAdvertManagerProvider;
    private Provider<MapViewModelFactory> viewModelFactoryProvider;
    private Provider<PreloadManager> preloadManagerProvider;
    private Provider<SettingsPageManager> settingsPageManagerProvider;

    /**
     * Builder for the AgeTestActivity subcomponent. setActivity must be called before build().
     */
    private final class AgeTestActivityBuilder extends AgeTestActivityModule_.AgeTestActivitySubcomponent.Builder {
        private AgeTestActivity activity;

        /**
         * Throws IllegalStateException naming AgeTestActivity if setActivity was never called, so
         * a subcomponent is never returned without its activity.
         */
        public AgeTestActivityModule_.AgeTestActivitySubcomponent build() {
            if (this.activity != null) {
                return new FragmentSubcomponentImpl(this);
            }
            throw new IllegalStateException(AgeTestActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public void setActivity(AgeTestActivity activity) {
            // Null is rejected here, at set time, so build() only has to check whether the setter
            // ran.
            this.activity = Preconditions.checkNotNull(activity);
        }

        // Generic injector entry point, delegates to the typed build()
        @Override
        public AndroidInjector build2() {
            return build();
        }
    }

    /**
     * Builder for the root component. Only the Application is required, and each of the three
     * modules falls back to a default instance.
     */
    private static final class AppComponentBuilder implements AppComponent.AppComponentBuilderContract {
        private NetworkModule networkModule;
        private AppModule appModule;
        private Application application;
        private ConfigModule configModule;

        @Override
        public AppComponent.AppComponentBuilderContract setApplication(Application application) {
            // Delegates to setApplication2, which returns the concrete builder type.
            return setApplication2(application);
        }

        @Override
        public AppComponent build() {
            // A module left unset is created with its no-argument constructor. Callers supply a
            // module only to override that default.
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (this.appModule == null) {
                this.appModule = new AppModule();
            }
            if (this.configModule == null) {
                this.configModule = new ConfigModule();
            }
            // The Application has no default. If setApplication was never called, build() throws
            // IllegalStateException naming Application.
            if (this.application != null) {
                return new AppComponent2(this);
            }
            throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
        }

        /**
         * Rejects null at once and returns this so calls can be chained.
         */
        public AppComponentBuilder setApplication2(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }
    }

    /**
     * Subcomponent for one AgeTestActivity. It holds one builder provider per fragment type listed
     * below.
     */
    private final class FragmentSubcomponentImpl implements AgeTestActivityModule_.AgeTestActivitySubcomponent {
        private Provider<HomeTplFragmentModule.HomeTplFragmentSubcomponent.Builder> homeTplFragmentBuilderProvider;
        private Provider<OttRetryFragmentModule.OttRetryFragmentSubcomponent.Builder> ottRetryFragmentBuilderProvider;
        private Provider<OttRemoteFragmentModule.OttRemoteFragmentSubcomponent.Builder> ottRemoteFragmentBuilderProvider;
        private Provider<TabsTraditionWifiFragmentModule.TabsTraditionWifiFragmentSubcomponent.Builder> tabsTraditionWifiFragmentBuilderProvider;
        private Provider<OttUdiskAddSongFragmentModule.OttUdiskAddSongFragmentSubcomponent.Builder> ottUdiskAddSongFragmentBuilderProvider;
        private Provider<TabsTraditionHomePagerFragmentModule.TabsTraditionHomePagerFragmentSubcomponent.Builder> tabsTraditionHomePagerFragmentBuilderProvider;
        private Provider<TabsTraditionAppStoreFragmentModule.TabsTraditionAppStoreFragmentSubcomponent.Builder> tabsTraditionAppStoreFragmentBuilderProvider;
        private Provider<TabsTraditionMediaFragmentModule.TabsTraditionMediaFragmentSubcomponent.Builder> tabsTraditionMediaFragmentBuilderProvider;
        private Provider<TabsTraditionSongListFragmentModule.TabsTraditionSongListFragmentSubcomponent.Builder> tabsTraditionSongListFragmentBuilderProvider;
        private Provider<TabsTraditionChartFragmentModule.TabsTraditionChartFragmentSubcomponent.Builder> tabsTraditionChartFragmentBuilderProvider;
        private Provider<TabsTraditionUDiskPlayFragmentModule.TabsTraditionUDiskPlayFragmentSubcomponent.Builder> tabsTraditionUDiskPlayFragmentBuilderProvider;
        private Provider<OttSettingsFragmentModule.OttSettingsFragmentSubcomponent.Builder> ottSettingsFragmentBuilderProvider;

        /**
         * Every fragment builder in this class follows the same contract: call setFragment first,
         * then build(). build2() is the untyped form of build().
         */
        private final class AudioConfigFragmentBuilder extends AudioConfigFragment_Injector.AudioConfigFragmentSubcomponent.Builder {
            private AudioConfigFragment audioFragment;

            /**
             * Throws IllegalStateException naming AudioConfigFragment if setFragment was not
             * called first.
             */
            public AudioConfigFragment_Injector.AudioConfigFragmentSubcomponent build() {
                if (this.audioFragment != null) {
                    return new AudioConfigFragmentSubcomponentImpl(this);
                }
                throw new IllegalStateException(AudioConfigFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void setFragment(AudioConfigFragment fragment) {
                // Null fails here rather than later in build().
                this.audioFragment = Preconditions.checkNotNull(fragment);
            }

            @Override
            public AndroidInjector build2() {
                return build();
            }
        }

        private final class AppStoreFragmentBuilder extends AppStoreFragmentModule.AppStoreFragmentSubcomponent.Builder {
            private AppStoreFragment fragment;

            public AppStoreFragmentModule.AppStoreFragmentSubcomponent build() {
                // A null field here can only mean setFragment was never called, because the setter
                // rejects null.
                if (this.fragment != null) {
                    return new AppStoreFragmentSubcomponentImpl(this);
                }
                throw new IllegalStateException(AppStoreFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void setFragment(AppStoreFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }

            @Override
            public AndroidInjector build2() {
                return build();
            }
        }

        private final class HomeTplFragmentBuilder extends HomeTplFragmentModule.HomeTplFragmentSubcomponent.Builder {
            private HomeTplFragment fragment;

            public HomeTplFragmentModule.HomeTplFragmentSubcomponent build() {
                // A null field here can only mean setFragment was never called, because the setter
                // rejects null.
                if (this.fragment != null) {
                    return new HomeTplFragmentSubcomponentImpl(this);
                }
                throw new IllegalStateException(HomeTplFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void setFragment(HomeTplFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }

            @Override
            public AndroidInjector build2() {
                return build();
            }
        }

        private final class TabsTraditionSingerListFragmentBuilder extends TabsTraditionSingerListFragmentModule.TabsTraditionSingerListFragmentSubcomponent.Builder {
            private TabsTraditionSingerListFragment fragment;

            public TabsTraditionSingerListFragmentModule.TabsTraditionSingerListFragmentSubcomponent build() {
                // A null field here can only mean setFragment was never called, because the setter
                // rejects null.
                if (this.fragment != null) {
                    return new TabsTraditionSingerListFragmentSubcomponentImpl(this);
                }
                throw new IllegalStateException(TabsTraditionSingerListFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void setFragment(TabsTraditionSingerListFragment fragment) {
                this.fragment = Preconditions.checkNotNull(fragment);
            }

            @Override
            public AndroidInjector build2() {
                return build();
            }
        }

        private final class TabsTraditionSongListInjector implements TabsTraditionSongListFragmentModule.TabsTraditionSongListFragmentSubcomponent {
            /**
             * The builder only proves that a fragment was set, and nothing is kept from it. The
             * fragment to fill arrives again through inject().
             */
            private TabsTraditionSongListInjector(TabsTraditionSongListFragmentBuilder builder) {
            }

            /**
             * Fills the fields declared by the base fragment first, then the song-list fields.
             * Returns the same instance it was given.
             */
            private TabsTraditionSongListFragment injectSongListFragment(TabsTraditionSongListFragment instance) {
                // What this provider yields is cast to ViewModelProvider.Factory, so if it returns
                // anything else, injection fails here with a ClassCastException.
                BaseFragmentInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                BaseFragmentInjector.injectApplication(instance, AppComponent2.this.application);
                // The provider itself is wrapped and handed over instead of calling get() here, so
                // the VideoController is not obtained during injection. The get() calls around it
                // do resolve now.
                BaseFragmentInjector.injectVideoController(instance, DoubleCheck.lazy(AppComponent2.this.videoProvider));
                BaseFragmentInjector.injectSettingsNavigator(instance, AppComponent2.this.settingsNavigatorProvider.get());
                BaseFragmentInjector.injectMainCtrlView(instance, AppComponent2.this.mainCtrlViewProvider.get());
                SongListBinder.injectPreloadManager(instance, AppComponent2.this.preloadManagerProvider.get());
                SongListFragmentBinder.injectLicenseViewModel(instance, AppComponent2.this.licenseViewModelProvider.get());
                SongListFragmentBinder.injectPlaylistAdvertManager(instance, AppComponent2.this.playlistAdvertManagerProvider.get());
                return instance;
            }

            @Override
            public void inject(TabsTraditionSongListFragment instance) {
                injectSongListFragment(instance);
            }
        }

        private final class TabsTraditionSongListFragmentBuilder extends TabsTraditionSongListFragmentModule.TabsTraditionSongListFragmentSubcomponent.Builder {
            private TabsTraditionSongListFragment songListFragment;

            public TabsTraditionSongListFragmentModule.TabsTraditionSongListFragmentSubcomponent build() {
                // A null field here can only mean setFragment was never called, because the setter
                // rejects null. The fragment is checked but not passed on to the injector.
                if (this.songListFragment != null) {
                    return new TabsTraditionSongListInjector(this);
                }
                throw new IllegalStateException(TabsTraditionSongListFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void setFragment(TabsTraditionSongListFragment songListFragment) {
                this.songListFragment = Preconditions.checkNotNull(songListFragment);
            }

            @Override
            public AndroidInjector build2() {
                return build();
            }
        }

        private final class TabsTraditionSettingsInjector implements TabsTraditionSettingsFragmentModule.TabsTraditionSettingsFragmentSubcomponent {
            /**
             * As with the other injectors, the builder argument is not kept. The fragment comes in
             * through inject().
             */
            private TabsTraditionSettingsInjector(TabsTraditionSettingsFragmentBuilder builder) {
            }

            /**
             * Fills the base-fragment fields first, then the settings fields through
             * OttSettingsInjector. Like the video controller, the error messages are handed over
             * as a wrapped provider rather than resolved here.
             */
            private TabsTraditionSettingsFragment injectSettingsFragment(TabsTraditionSettingsFragment instance) {
                BaseFragmentInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                BaseFragmentInjector.injectApplication(instance, AppComponent2.this.application);
                BaseFragmentInjector.injectVideoController(instance, DoubleCheck.lazy(AppComponent2.this.videoProvider));
                BaseFragmentInjector.injectSettingsNavigator(instance, AppComponent2.this.settingsNavigatorProvider.get());
                BaseFragmentInjector.injectMainCtrlView(instance, AppComponent2.this.mainCtrlViewProvider.get());
                OttSettingsInjector.injectLicenseViewModel(instance, AppComponent2.this.licenseViewModelProvider.get());
                OttSettingsInjector.injectSettingsPageManager(instance, AppComponent2.this.settingsPageManagerProvider.get());
                OttSettingsInjector.injectErrorMessages(instance, DoubleCheck.lazy(AppComponent2.this.errorMessagesProvider));
                OttSettingsInjector.injectPlayerManager(instance, AppComponent2.this.playerManagerProvider.get());
                OttSettingsInjector.injectLanguageManager(instance, AppComponent2.this.languageManagerProvider.get());
                OttSettingsInjector.injectSystemCtrlManager(instance, AppComponent2.this.systemProvider.get());
                OttSettingsInjector.injectSkinManager(instance, AppComponent2.this.skinProvider.get());
                OttSettingsInjector.injectAudioEqController(instance, AppComponent2.this.audioEqControllerProvider.get());
                OttSettingsInjector.injectManagerServiceClient(instance, AppComponent2.this.managerServiceClientProvider.get());
                return instance;
            }

            @Override
            public void inject(TabsTraditionSettingsFragment instance) {
                injectSettingsFragment(instance);
            }
        }

        private final class TabsTraditionSettingsFragmentBuilder extends TabsTraditionSettingsFragmentModule.TabsTraditionSettingsFragmentSubcomponent.Builder {
            private TabsTraditionSettingsFragment settingsFragment;

            public TabsTraditionSettingsFragmentModule.TabsTraditionSettingsFragmentSubcomponent build() {
                // A null field here can only mean setFragment was never called, because the setter
                // rejects null. The fragment is checked but not passed on to the injector.
                if (this.settingsFragment != null) {
                    return new TabsTraditionSettingsInjector(this);
                }
                throw new IllegalStateException(TabsTraditionSettingsFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void setFragment(TabsTraditionSettingsFragment settingsFragment) {
                this.settingsFragment = Preconditions.checkNotNull(settingsFragment);
            }

            @Override
            public AndroidInjector build2() {
                return build();
            }
        }

        private final class TabsTraditionAppStoreInjector implements TabsTraditionAppStoreFragmentModule.TabsTraditionAppStoreFragmentSubcomponent {
            /**
             * As with the other injectors, the builder argument is not kept. The fragment comes in
             * through inject().
             */
            private TabsTraditionAppStoreInjector(TabsTraditionAppStoreFragmentBuilder builder) {
            }

            /**
             * Fills the base-fragment fields first, then the three app-store fields through
             * AppStoreFragmentInjector.
             */
            private TabsTraditionAppStoreFragment injectAppStoreFragment(TabsTraditionAppStoreFragment instance) {
                BaseFragmentInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                BaseFragmentInjector.injectApplication(instance, AppComponent2.this.application);
                BaseFragmentInjector.injectVideoController(instance, DoubleCheck.lazy(AppComponent2.this.videoProvider));
                BaseFragmentInjector.injectSettingsNavigator(instance, AppComponent2.this.settingsNavigatorProvider.get());
                BaseFragmentInjector.injectMainCtrlView(instance, AppComponent2.this.mainCtrlViewProvider.get());
                AppStoreFragmentInjector.injectSystemCtrlManager(instance, AppComponent2.this.systemProvider.get());
                AppStoreFragmentInjector.injectDisplayController(instance, AppComponent2.this.displayControllerProvider.get());
                AppStoreFragmentInjector.injectRoomStateController(instance, AppComponent2.this.roomStateControllerProvider.get());
                return instance;
            }

            @Override
            public void inject(TabsTraditionAppStoreFragment instance) {
                injectAppStoreFragment(instance);
            }
        }

        private final class TabsTraditionAppStoreFragmentBuilder extends TabsTraditionAppStoreFragmentModule.TabsTraditionAppStoreFragmentSubcomponent.Builder {
            private TabsTraditionAppStoreFragment appStoreFragment;

            public TabsTraditionAppStoreFragmentModule.TabsTraditionAppStoreFragmentSubcomponent build() {
                // A null field here can only mean setFragment was never called, because the setter
                // rejects null. The fragment is checked but not passed on to the injector.
                if (this.appStoreFragment != null) {
                    return new TabsTraditionAppStoreInjector(this);
                }
                throw new IllegalStateException(TabsTraditionAppStoreFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void setFragment(TabsTraditionAppStoreFragment appStoreFragment) {
                this.appStoreFragment = Preconditions.checkNotNull(appStoreFragment);
            }

            @Override
            public AndroidInjector build2() {
                return build();
            }
        }

        private final class TabsTraditionHomePagerInjector implements TabsTraditionHomePagerFragmentModule.TabsTraditionHomePagerFragmentSubcomponent {
            /**
             * As with the other injectors, the builder argument is not kept. The fragment comes in
             * through inject().
             */
            private TabsTraditionHomePagerInjector(TabsTraditionHomePagerFragmentBuilder builder) {
            }

            /**
             * Builds a new BannerImageLoader from the Application on every call. Each injected
             * home pager fragment therefore gets its own loader, not a shared one.
             */
            private BannerImageLoader createTemplate() {
                return new BannerImageLoader(AppComponent2.this.application);
            }

            /**
             * Fills the base-fragment fields first, then the home pager fields through
             * OttHomePagerBinder. Both the playerManager2 and the playerManager providers are
             * resolved, each into its own field.
             */
            private TabsTraditionHomePagerFragment injectHomePagerFragment(TabsTraditionHomePagerFragment instance) {
                BaseFragmentInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                BaseFragmentInjector.injectApplication(instance, AppComponent2.this.application);
                BaseFragmentInjector.injectVideoController(instance, DoubleCheck.lazy(AppComponent2.this.videoProvider));
                BaseFragmentInjector.injectSettingsNavigator(instance, AppComponent2.this.settingsNavigatorProvider.get());
                BaseFragmentInjector.injectMainCtrlView(instance, AppComponent2.this.mainCtrlViewProvider.get());
                OttHomePagerBinder.injectKeyCtrlManager(instance, AppComponent2.this.keyCtrlManagerProvider.get());
                OttHomePagerBinder.injectPlayerManager2(instance, AppComponent2.this.playerManager2Provider.get());
                OttHomePagerBinder.injectStorageDeviceManager(instance, AppComponent2.this.storageDeviceManagerProvider.get());
                OttHomePagerBinder.injectPlatformSigner(instance, AppComponent2.this.platformSignerProvider.get());
                OttHomePagerBinder.injectSystemCtrlManager(instance, AppComponent2.this.systemProvider.get());
                OttHomePagerBinder.injectLicenseViewModel(instance, AppComponent2.this.licenseViewModelProvider.get());
                OttHomePagerBinder.injectVolumeManager2(instance, AppComponent2.this.volumeManager2Provider.get());
                OttHomePagerBinder.injectLanguageManager(instance, AppComponent2.this.languageManagerProvider.get());
                OttHomePagerBinder.injectDesktopDataStore(instance, AppComponent2.this.database.get());
                // This is the one dependency built fresh per injection through createTemplate()
                // instead of being taken from a provider.
                OttHomePagerBinder.injectBannerImageLoader(instance, createTemplate());
                OttHomePagerBinder.injectSkinBannerRepository(instance, AppComponent2.this.skinBannerRepoProvider.get());
                OttHomePagerBinder.injectVodStateController(instance, AppComponent2.this.vodStateControllerProvider.get());
                OttHomePagerBinder.injectPlayerManager(instance, AppComponent2.this.playerManagerProvider.get());
                return instance;
            }

            @Override
            public void inject(TabsTraditionHomePagerFragment instance) {
                injectHomePagerFragment(instance);
            }
        }

        private final class TabsTraditionHomePagerFragmentBuilder extends TabsTraditionHomePagerFragmentModule.TabsTraditionHomePagerFragmentSubcomponent.Builder {
            private TabsTraditionHomePagerFragment homePagerFragment;

            public TabsTraditionHomePagerFragmentModule.TabsTraditionHomePagerFragmentSubcomponent build() {
                // A null field here can only mean setFragment was never called, because the setter
                // rejects null. The fragment is checked but not passed on to the injector.
                if (this.homePagerFragment != null) {
                    return new TabsTraditionHomePagerInjector(this);
                }
                throw new IllegalStateException(TabsTraditionHomePagerFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void setFragment(TabsTraditionHomePagerFragment homePagerFragment) {
                this.homePagerFragment = Preconditions.checkNotNull(homePagerFragment);
            }

            @Override
            public AndroidInjector build2() {
                return build();
            }
        }
    }
}
