package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragmentHelper;
import com.belbevio.muse.desktop.ui.base.BaseFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.AudioSyncFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.AudioSyncViewModel;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.OttAudioSyncFragment;
import com.belbevio.muse.desktop.ui.ott.license.ExpiredFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.license.NearExpiredFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.license.OttConnectAgentFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttConnectAgentNearExpiredFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttExpiredFragment;
import com.belbevio.muse.desktop.ui.ott.license.VipExperienceFragment;
import com.belbevio.muse.desktop.ui.ott.license.VipExperienceFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigFragment;
import com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigInjector;
import com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns.DnsFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns.OttSdkDnsSettingFragment;
import com.belbevio.muse.desktop.ui.ott.setting.ui.OttSettingMarqueeFragment;
import com.belbevio.muse.desktop.ui.ott.udiskplay.OttUDiskPlayFragment;
import com.belbevio.muse.desktop.ui.ott.udiskplay.UDiskFragmentInjector;
import com.belbevio.muse.desktop.ui.tabsTradition.udiskplay.TabsTraditionUDiskPlayFragment;
import com.belbevio.muse.desktop.ui.tradition.home.KtvTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.udiskplay.TraditionUDiskPlayFragment;
import com.belbevio.muse.localserver.MlsService;
import com.belbevio.muse.localserver.MlsServiceInjector;

// Dependency wiring for the main activity, its fragments, the age test activity and the MLS service,
// with the builders and injectors that attach those pieces.
public final class AppComponent2 implements AppComponent {

    private Provider<HttpServerManager> httpServerProvider;

    private Provider<DesktopDataStore> databaseProvider;

    private Provider<KeyCtrlManager> keyCtrlManagerProvider;

    private Provider<MainCtrlView> mainCtrlViewProvider;

    private Provider<AudioSyncViewModel> audioSyncViewModelProvider;

    private Application application;

    private Provider<MapViewModelFactory> viewModelFactoryProvider;

    private Provider<VodStateController> vodStateControllerProvider;

    private Provider<LicenseViewModel> licenseViewModelProvider;

    private Provider<MainActivityBuilderModule.FragmentsComponent.MainActivitySubcomponentFactory> mainActivityBuilderProvider;

    private Provider<SettingsNavigator> settingsNavigatorProvider;

    private final class MlsServiceMembersInjector implements MlsServiceBindings.MlsServiceBinding {
        private MlsServiceMembersInjector(MlsServiceInjectorBuilder builder) {}

        @Override
        public void O000000o(MlsService mlsService) {
            injectMlsService(mlsService);
        }

        private MlsService injectMlsService(MlsService instance) {
            MlsServiceInjector.setStorageDeviceManager(
                    instance,
                    DoubleCheck.O00000Oo(AppComponent2.this.storageDeviceManagerProvider));
            MlsServiceInjector.setDeviceRepository(
                    instance,
                    DoubleCheck.O00000Oo(AppComponent2.this.deviceIdManagerProvider));
            return instance;
        }
    }

    private final class AgeTestActivityBuilder
            extends AgeTestActivityBuilderModule.AgeTestActivitySubcomponent.AgeTestActivitySubcomponentFactory {

        private AgeTestActivity activity;

        public AgeTestActivityBuilderModule.AgeTestActivitySubcomponent build() {
            // The check forces O000000o to run before O00000Oo. Without it, O00000Oo fails with an
            // IllegalStateException such as "com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity must
            // be set".
            if (activity == null) {
                throw new IllegalStateException(AgeTestActivity.class.getCanonicalName() + " must be set");
            }
            return new FragmentSubcomponentImpl(this);
        }

        @Override
        public void O000000o(AgeTestActivity arg0) {
            this.activity = Preconditions.O000000o(arg0);
        }

        @Override
        public AndroidInjector O00000Oo() {
            return build();
        }
    }

    private final class MainActivityBuilder
            extends MainActivityBuilderModule.FragmentsComponent.MainActivitySubcomponentFactory {
        private MainActivity activity;

        public MainActivityBuilderModule.FragmentsComponent build() {
            if (activity == null) {
                throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
            }
            return new MainActivitySubcomponent(this);
        }

        @Override
        public void O000000o(MainActivity arg0) {
            this.activity = Preconditions.O000000o(arg0);
        }

        @Override
        public AndroidInjector O00000Oo() {
            return build();
        }
    }

    /**
     * Inner, not static, so every nested injector can read the component's providers through
     * AppComponent2.this. The fragments get component-level bindings, not anything held per
     * MainActivity.
     */
    private final class MainActivitySubcomponent implements MainActivityBuilderModule.FragmentsComponent {
        private Provider<HomeTplFragmentModule.HomeTplFragmentSubcomponent.Builder> homeTplFragmentBuilderProvider;
        private Provider<TraditionSettingScreenFragmentModule.TraditionSettingScreenFragmentSubcomponent.Builder>
                traditionSettingScreenFragmentBuilderProvider;
        private Provider<HomeFragmentModule.HomeFragmentSubcomponent.Builder> homeFragmentProvider;
        private Provider<TraditionPageFragmentModule.TraditionPageFragmentSubcomponent.Builder>
                traditionPageFragmentBuilderProvider;
        private Provider<OttPageFragmentModule.OttPageFragmentSubcomponent.Builder> ottPageFragmentBuilderProvider;
        private Provider<OttUdiskAddSongFragmentModule.OttUdiskAddSongFragmentSubcomponent.Builder>
                ottUdiskAddSongFragmentBuilderProvider;

        /**
         * Every builder in this subcomponent follows the same pattern. O000000o stores the value
         * from bvf.O000000o, and calling it again overwrites that value. build rejects a null
         * value, and O00000Oo returns build.
         */
        private final class KtvTraditionHomePagerFragmentBuilder
                extends KtvTraditionHomePagerFragmentModule.KtvTraditionHomePagerFragmentSubcomponent.Builder {
            private KtvTraditionHomePagerFragment fragment;

            public KtvTraditionHomePagerFragmentModule.KtvTraditionHomePagerFragmentSubcomponent build() {
                // For this class the failure message reads
                // "com.belbevio.muse.desktop.ui.tradition.home.KtvTraditionHomePagerFragment must be
                // set".
                if (fragment == null) {
                    throw new IllegalStateException(KtvTraditionHomePagerFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new KtvTraditionHomePagerInjector(this);
            }

            @Override
            public void O000000o(KtvTraditionHomePagerFragment arg0) {
                this.fragment = Preconditions.O000000o(arg0);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class AppStoreFragmentBuilder
                extends AppStoreFragmentModule.AppStoreFragmentSubcomponent.Builder {
            private AppStoreFragment fragment;

            public AppStoreFragmentModule.AppStoreFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(AppStoreFragment.class.getCanonicalName() + " must be set");
                }
                return new AppStoreFragmentInjector(this);
            }

            @Override
            public void O000000o(AppStoreFragment arg0) {
                this.fragment = Preconditions.O000000o(arg0);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * The builder passed to every injector constructor in this subcomponent is dropped. Fields
         * are set on the instance handed to O000000o, not on the fragment the builder stored.
         */
        private final class OttSdkDnsSettingFragmentInjector
                implements OttSdkDnsSettingFragmentModule.OttSdkDnsSettingFragmentSubcomponent {
            private OttSdkDnsSettingFragmentInjector(OttSdkDnsSettingFragmentBuilder builder) {}

            @Override
            public void O000000o(OttSdkDnsSettingFragment fragment) {
                injectOttSdkDnsSettingFragment(fragment);
            }

            private OttSdkDnsSettingFragment injectOttSdkDnsSettingFragment(
                    OttSdkDnsSettingFragment instance) {
                // The view model factory and key handler setters are shared by every dialog
                // fragment here: DNS, expired, audio sync, near-expired, connect agent, marquee,
                // VIP and audio config. A change to this shared pair must be repeated in each
                // injector.
                BaseDialogFragmentHelper.setViewModelFactory(
                        instance,
                        AppComponent2.this.viewModelFactoryProvider.O00000Oo());

                BaseDialogFragmentHelper.setKeyHandler(
                        instance,
                        AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
                // The DNS fragment is the only dialog here that takes the HTTP server and the data
                // store.
                DnsFragmentBinder.setHttpServer(
                        instance,
                        AppComponent2.this.httpServerProvider.O00000Oo());
                DnsFragmentBinder.setDnsDatabase(
                        instance,
                        AppComponent2.this.databaseProvider.O00000Oo());
                return instance;
            }
        }

        private final class OttSdkDnsSettingFragmentBuilder extends
                OttSdkDnsSettingFragmentModule.OttSdkDnsSettingFragmentSubcomponent.Builder {
            private OttSdkDnsSettingFragment fragment;

            public OttSdkDnsSettingFragmentModule.OttSdkDnsSettingFragmentSubcomponent build() {
                // For this class the failure message reads
                // "com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns.OttSdkDnsSettingFragment
                // must be set".
                if (fragment == null) {
                    throw new IllegalStateException(
                            OttSdkDnsSettingFragment.class.getCanonicalName() + " must be set");
                }
                return new OttSdkDnsSettingFragmentInjector(this);
            }

            @Override
            public void O000000o(OttSdkDnsSettingFragment arg0) {
                this.fragment = Preconditions.O000000o(arg0);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class OttExpiredFragmentInjector
                implements OttExpiredFragmentModule.OttExpiredFragmentSubcomponent {
            private OttExpiredFragmentInjector(OttExpiredFragmentBuilder builder) {}

            /**
             * Every call reads the providers again, so each fragment instance is wired separately,
             * with no per-builder state.
             */
            private OttExpiredFragment injectOttExpiredFragment(OttExpiredFragment instance) {
                BaseDialogFragmentHelper.setViewModelFactory(
                        instance,
                        AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setKeyHandler(
                        instance,
                        AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
                // The expired fragment gets the settings navigator through ExpiredFragmentBinder,
                // not through a base-class setter.
                ExpiredFragmentBinder.setSettingsNavigator(
                        instance,
                        AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                return instance;
            }

            @Override
            public void O000000o(OttExpiredFragment fragment) {
                injectOttExpiredFragment(fragment);
            }
        }

        private final class OttExpiredFragmentBuilder
                extends OttExpiredFragmentModule.OttExpiredFragmentSubcomponent.Builder {
            private OttExpiredFragment fragment;

            public OttExpiredFragmentModule.OttExpiredFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(OttExpiredFragment.class.getCanonicalName() + " must be set");
                }
                return new OttExpiredFragmentInjector(this);
            }

            @Override
            public void O000000o(OttExpiredFragment arg0) {
                this.fragment = Preconditions.O000000o(arg0);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class OttAudioSyncFragmentInjector
                implements OttAudioSyncFragmentModule.OttAudioSyncFragmentSubcomponent {
            private OttAudioSyncFragmentInjector(OttAudioSyncFragmentBuilder builder) {}

            private OttAudioSyncFragment injectOttAudioSyncFragment(OttAudioSyncFragment instance) {
                BaseDialogFragmentHelper.setViewModelFactory(
                        instance,
                        AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setKeyHandler(
                        instance,
                        AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
                // The audio sync view model comes from a provider of its own, not from the view
                // model factory set just above. Both reach the fragment.
                AudioSyncFragmentInjector.setAudioSyncViewModel(
                        instance,
                        AppComponent2.this.audioSyncViewModelProvider.O00000Oo());
                return instance;
            }

            @Override
            public void O000000o(OttAudioSyncFragment fragment) {
                injectOttAudioSyncFragment(fragment);
            }
        }

        private final class OttAudioSyncFragmentBuilder
                extends OttAudioSyncFragmentModule.OttAudioSyncFragmentSubcomponent.Builder {
            private OttAudioSyncFragment fragment;

            public OttAudioSyncFragmentModule.OttAudioSyncFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(OttAudioSyncFragment.class.getCanonicalName() + " must be set");
                }
                return new OttAudioSyncFragmentInjector(this);
            }

            @Override
            public void O000000o(OttAudioSyncFragment arg0) {
                this.fragment = Preconditions.O000000o(arg0);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class OttConnectAgentNearExpiredFragmentInjector
                implements OttConnectAgentNearExpiredFragmentModule.OttConnectAgentNearExpiredFragmentSubcomponent {
            private OttConnectAgentNearExpiredFragmentInjector(OttConnectAgentNearExpiredFragmentBuilder builder) {}

            private OttConnectAgentNearExpiredFragment injectOttConnectAgentNearExpiredFragment(
                    OttConnectAgentNearExpiredFragment instance) {
                BaseDialogFragmentHelper.setViewModelFactory(
                        instance,
                        AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setKeyHandler(
                        instance,
                        AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
                // Of the dialogs here, the near-expired fragment is the one that takes the license
                // view model.
                NearExpiredFragmentBinder.setLicenseViewModel(
                        instance,
                        AppComponent2.this.licenseViewModelProvider.O00000Oo());
                return instance;
            }

            @Override
            public void O000000o(OttConnectAgentNearExpiredFragment fragment) {
                injectOttConnectAgentNearExpiredFragment(fragment);
            }
        }

        private final class OttConnectAgentNearExpiredFragmentBuilder
                extends OttConnectAgentNearExpiredFragmentModule.OttConnectAgentNearExpiredFragmentSubcomponent.Builder {
            private OttConnectAgentNearExpiredFragment fragment;

            public OttConnectAgentNearExpiredFragmentModule.OttConnectAgentNearExpiredFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(OttConnectAgentNearExpiredFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new OttConnectAgentNearExpiredFragmentInjector(this);
            }

            @Override
            public void O000000o(OttConnectAgentNearExpiredFragment arg0) {
                this.fragment = Preconditions.O000000o(arg0);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class OttConnectAgentFragmentInjector
                implements OttConnectAgentFragmentModule.OttConnectAgentFragmentSubcomponent {
            private OttConnectAgentFragmentInjector(OttConnectAgentFragmentBuilder builder) {}

            /**
             * This injector sets only the two shared dialog fields. Any extra dependency needs a
             * setter call added here.
             */
            private OttConnectAgentFragment injectOttConnectAgentFragment(OttConnectAgentFragment instance) {
                BaseDialogFragmentHelper.setViewModelFactory(
                        instance,
                        AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setKeyHandler(
                        instance,
                        AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
                return instance;
            }

            @Override
            public void O000000o(OttConnectAgentFragment fragment) {
                injectOttConnectAgentFragment(fragment);
            }
        }

        private final class OttConnectAgentFragmentBuilder
                extends OttConnectAgentFragmentModule.OttConnectAgentFragmentSubcomponent.Builder {
            private OttConnectAgentFragment fragment;

            public OttConnectAgentFragmentModule.OttConnectAgentFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(OttConnectAgentFragment.class.getCanonicalName() + " must be set");
                }
                return new OttConnectAgentFragmentInjector(this);
            }

            @Override
            public void O000000o(OttConnectAgentFragment arg0) {
                this.fragment = Preconditions.O000000o(arg0);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * The three U-disk play injectors (tabs tradition, tradition and OTT) run the same ten
         * setters in the same order. Keep them in step when one changes.
         */
        private final class TabsTraditionUDiskPlayFragmentInjector
                implements TabsTraditionUDiskPlayFragmentModule.TabsTraditionUDiskPlayFragmentSubcomponent {
            private TabsTraditionUDiskPlayFragmentInjector(TabsTraditionUDiskPlayFragmentBuilder builder) {}

            private TabsTraditionUDiskPlayFragment injectTabsTraditionUDiskPlayFragment(
                    TabsTraditionUDiskPlayFragment instance) {
                // U-disk fragments go through BaseFragmentInjector, not BaseDialogFragmentHelper.
                // That is why they take the application, video controller, navigator and main
                // control view but no key handler.
                BaseFragmentInjector.setViewModelFactory(
                        instance,
                        AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                // The application is a plain field, not a provider, so every fragment gets the
                // same Application object the component holds.
                BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
                // The video controller is read through buz.O00000Oo here, but directly with
                // videoControllerProvider.O00000Oo() in AudioConfigFragmentInjector. The two reads
                // are different calls, so editing one does not change the other.
                BaseFragmentInjector.setVideoController(
                        instance,
                        DoubleCheck.O00000Oo(AppComponent2.this.videoControllerProvider));
                BaseFragmentInjector.setSettingsNavigator(
                        instance,
                        AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                BaseFragmentInjector.setMainCtrlView(
                        instance,
                        AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                // These three setters apply only to U-disk play fragments and follow the
                // base-class setters.
                UDiskFragmentInjector.setVodStateController(
                        instance,
                        AppComponent2.this.vodStateControllerProvider.O00000Oo());
                UDiskFragmentInjector.setLicenseViewModel(
                        instance,
                        AppComponent2.this.licenseViewModelProvider.O00000Oo());
                UDiskFragmentInjector.setRoomStateController(
                        instance,
                        AppComponent2.this.roomStateControllerProvider.O00000Oo());
                return instance;
            }

            @Override
            public void O000000o(TabsTraditionUDiskPlayFragment fragment) {
                injectTabsTraditionUDiskPlayFragment(fragment);
            }
        }

        private final class TabsTraditionUDiskPlayFragmentBuilder
                extends TabsTraditionUDiskPlayFragmentModule.TabsTraditionUDiskPlayFragmentSubcomponent.Builder {
            private TabsTraditionUDiskPlayFragment fragment;

            public TabsTraditionUDiskPlayFragmentModule.TabsTraditionUDiskPlayFragmentSubcomponent build() {
                if (fragment == null) {
                    // For this class the failure message reads
                    // "com.belbevio.muse.desktop.ui.tabsTradition.udiskplay.TabsTraditionUDiskPlayFragment
                    // must be set".
                    throw new IllegalStateException(TabsTraditionUDiskPlayFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new TabsTraditionUDiskPlayFragmentInjector(this);
            }

            @Override
            public void O000000o(TabsTraditionUDiskPlayFragment arg0) {
                this.fragment = Preconditions.O000000o(arg0);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class TraditionUDiskPlayFragmentInjector
                implements TraditionUDiskPlayFragmentModule.TraditionUDiskPlayFragmentSubcomponent {
            private TraditionUDiskPlayFragmentInjector(TraditionUDiskPlayFragmentBuilder builder) {}

            private TraditionUDiskPlayFragment injectTraditionUDiskPlayFragment(
                    TraditionUDiskPlayFragment instance) {
                BaseFragmentInjector.setViewModelFactory(
                        instance,
                        AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
                BaseFragmentInjector.setVideoController(
                        instance,
                        DoubleCheck.O00000Oo(AppComponent2.this.videoControllerProvider));
                BaseFragmentInjector.setSettingsNavigator(
                        instance,
                        AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                BaseFragmentInjector.setMainCtrlView(
                        instance,
                        AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                UDiskFragmentInjector.setVodStateController(
                        instance,
                        AppComponent2.this.vodStateControllerProvider.O00000Oo());
                UDiskFragmentInjector.setLicenseViewModel(
                        instance,
                        AppComponent2.this.licenseViewModelProvider.O00000Oo());
                UDiskFragmentInjector.setRoomStateController(
                        instance,
                        AppComponent2.this.roomStateControllerProvider.O00000Oo());
                return instance;
            }

            @Override
            public void O000000o(TraditionUDiskPlayFragment fragment) {
                injectTraditionUDiskPlayFragment(fragment);
            }
        }

        private final class TraditionUDiskPlayFragmentBuilder
                extends TraditionUDiskPlayFragmentModule.TraditionUDiskPlayFragmentSubcomponent.Builder {
            private TraditionUDiskPlayFragment fragment;

            public TraditionUDiskPlayFragmentModule.TraditionUDiskPlayFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(TraditionUDiskPlayFragment.class.getCanonicalName() + " must be set");
                }
                return new TraditionUDiskPlayFragmentInjector(this);
            }

            @Override
            public void O000000o(TraditionUDiskPlayFragment arg0) {
                this.fragment = Preconditions.O000000o(arg0);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class OttUDiskPlayFragmentInjector
                implements OttUDiskPlayFragmentModule.OttUDiskPlayFragmentSubcomponent {
            private OttUDiskPlayFragmentInjector(OttUDiskPlayFragmentBuilder builder) {}

            private OttUDiskPlayFragment injectOttUDiskPlayFragment(OttUDiskPlayFragment instance) {
                BaseFragmentInjector.setViewModelFactory(
                        instance,
                        AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.setApplication(instance, AppComponent2.this.application);
                BaseFragmentInjector.setVideoController(
                        instance,
                        DoubleCheck.O00000Oo(AppComponent2.this.videoControllerProvider));
                BaseFragmentInjector.setSettingsNavigator(
                        instance,
                        AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                BaseFragmentInjector.setMainCtrlView(
                        instance,
                        AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                UDiskFragmentInjector.setVodStateController(
                        instance,
                        AppComponent2.this.vodStateControllerProvider.O00000Oo());
                UDiskFragmentInjector.setLicenseViewModel(
                        instance,
                        AppComponent2.this.licenseViewModelProvider.O00000Oo());
                UDiskFragmentInjector.setRoomStateController(
                        instance,
                        AppComponent2.this.roomStateControllerProvider.O00000Oo());
                return instance;
            }

            @Override
            public void O000000o(OttUDiskPlayFragment fragment) {
                injectOttUDiskPlayFragment(fragment);
            }
        }

        private final class OttUDiskPlayFragmentBuilder
                extends OttUDiskPlayFragmentModule.OttUDiskPlayFragmentSubcomponent.Builder {
            private OttUDiskPlayFragment fragment;

            public OttUDiskPlayFragmentModule.OttUDiskPlayFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(OttUDiskPlayFragment.class.getCanonicalName() + " must be set");
                }
                return new OttUDiskPlayFragmentInjector(this);
            }

            @Override
            public void O000000o(OttUDiskPlayFragment arg0) {
                this.fragment = Preconditions.O000000o(arg0);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class OttSettingMarqueeFragmentInjector
                implements OttSettingMarqueeFragmentModule.OttSettingMarqueeFragmentSubcomponent {
            private OttSettingMarqueeFragmentInjector(OttSettingMarqueeFragmentBuilder builder) {}

            /**
             * Like the connect agent injector, this sets only the shared dialog pair.
             */
            private OttSettingMarqueeFragment injectOttSettingMarqueeFragment(OttSettingMarqueeFragment instance) {
                BaseDialogFragmentHelper.setViewModelFactory(
                        instance,
                        AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setKeyHandler(
                        instance,
                        AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
                return instance;
            }

            @Override
            public void O000000o(OttSettingMarqueeFragment fragment) {
                injectOttSettingMarqueeFragment(fragment);
            }
        }

        private final class OttSettingMarqueeFragmentBuilder
                extends OttSettingMarqueeFragmentModule.OttSettingMarqueeFragmentSubcomponent.Builder {
            private OttSettingMarqueeFragment fragment;

            public OttSettingMarqueeFragmentModule.OttSettingMarqueeFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(OttSettingMarqueeFragment.class.getCanonicalName() + " must be set");
                }
                return new OttSettingMarqueeFragmentInjector(this);
            }

            @Override
            public void O000000o(OttSettingMarqueeFragment arg0) {
                this.fragment = Preconditions.O000000o(arg0);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class VipExperienceFragmentInjector
                implements VipExperienceFragmentModule.VipExperienceFragmentSubcomponent {
            private VipExperienceFragmentInjector(VipExperienceFragmentBuilder builder) {}

            private VipExperienceFragment injectVipExperienceFragment(VipExperienceFragment instance) {
                BaseDialogFragmentHelper.setViewModelFactory(
                        instance,
                        AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setKeyHandler(
                        instance,
                        AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
                // The VIP fragment takes the settings navigator through
                // VipExperienceFragmentBinder, the same provider the expired and U-disk fragments
                // use.
                VipExperienceFragmentBinder.setSettingsNavigator(
                        instance,
                        AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                return instance;
            }

            @Override
            public void O000000o(VipExperienceFragment fragment) {
                injectVipExperienceFragment(fragment);
            }
        }

        private final class VipExperienceFragmentBuilder
                extends VipExperienceFragmentModule.VipExperienceFragmentSubcomponent.Builder {
            private VipExperienceFragment fragment;

            public VipExperienceFragmentModule.VipExperienceFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(VipExperienceFragment.class.getCanonicalName() + " must be set");
                }
                return new VipExperienceFragmentInjector(this);
            }

            @Override
            public void O000000o(VipExperienceFragment arg0) {
                this.fragment = Preconditions.O000000o(arg0);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        private final class AudioConfigFragmentInjector
                implements AudioConfigFragmentModule.AudioConfigFragmentSubcomponent {
            private AudioConfigFragmentInjector(AudioConfigFragmentBuilder builder) {}

            /**
             * Audio config is the one dialog that also takes the video controller. Together with
             * the volume view model, that gives it both the volume state and the controller.
             */
            private AudioConfigFragment injectAudioConfigFragment(AudioConfigFragment instance) {
                BaseDialogFragmentHelper.setViewModelFactory(
                        instance,
                        AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setKeyHandler(
                        instance,
                        AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
                AudioConfigInjector.setVolumeViewModel(
                        instance,
                        AppComponent2.this.volumeViewModelProvider.O00000Oo());
                // This reads the provider directly with O00000Oo, unlike the U-disk injectors.
                AudioConfigInjector.setVideoController(
                        instance,
                        AppComponent2.this.videoControllerProvider.O00000Oo());
                return instance;
            }

            @Override
            public void O000000o(AudioConfigFragment fragment) {
                injectAudioConfigFragment(fragment);
            }
        }

        private final class AudioConfigFragmentBuilder
                extends AudioConfigFragmentModule.AudioConfigFragmentSubcomponent.Builder {
            private AudioConfigFragment fragment;

            public AudioConfigFragmentModule.AudioConfigFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(AudioConfigFragment.class.getCanonicalName() + " must be set");
                }
                return new AudioConfigFragmentInjector(this);
            }

            @Override
            public void O000000o(AudioConfigFragment arg0) {
                this.fragment = Preconditions.O000000o(arg0);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }
    }
}
