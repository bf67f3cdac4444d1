package com.belbevio.muse.desktop;

import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.HomeTplFragment;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttRechargeFragment;
import com.belbevio.muse.desktop.ui.ott.orderlist.OttOrderListFragment;
import com.belbevio.muse.desktop.ui.ott.playlist.OttPlayListFragment;
import com.belbevio.muse.desktop.ui.ott.quicksearch.OttQuickSearchFragment;
import com.belbevio.muse.desktop.ui.ott.rank.OttRankFragment;
import com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragment;
import com.belbevio.muse.desktop.ui.ott.setting.network.wifi.OttWifiFragment;
import com.belbevio.muse.desktop.ui.tradition.home.KtvTraditionHomePagerFragment;
import com.belbevio.muse.localserver.MlsService;
import dagger.internal.DoubleCheck;
import com.belbevio.muse.desktop.Preconditions;
import javax.inject.Provider;

// Dagger component: builds the injector subcomponents and hands them the app-wide bindings.
public final class AppComponent2 implements AppComponent {

    /**
     * The one Application instance of this component; TemplateLoader and every fragment's
     * setApplication receive this same reference.
     */
    private Application application;
    private Provider<MainActivityBinding.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;
    private Provider<com.belbevio.muse.desktop.db.DesktopDataStore> desktopDataStoreProvider;
    private Provider<DeviceType> deviceTypeProvider;
    private Provider<com.belbevio.muse.desktop.feature.system.SystemCtrlManager> systemCtrlManagerProvider;
    private Provider<com.belbevio.muse.desktop.feature.template.SkinManager> skinManagerProvider;
    private Provider<PlayerManager2> playerManagerProvider;
    private Provider<StorageDeviceManager> storageDeviceManagerProvider;
    private Provider<LicenseViewModel> licenseViewModelProvider;
    private Provider<VolumeManager2> volumeManagerProvider;
    private Provider<VodStateController> vodStateControllerProvider;
    private Provider<com.belbevio.muse.desktop.ui.video.VideoController> videoControllerProvider;
    private Provider<ErrorMessages> errorMessagesProvider;
    private Provider<KeyCtrlManager> keyCtrlManagerProvider;
    private Provider<MainCtrlView> mainCtrlViewProvider;
    private Provider<ManagerServiceClient> managerServiceClientProvider;
    private Provider<SettingsNavigator> settingsNavigatorProvider;
    private Provider<LanguageManager> languageManagerProvider;
    private Provider<PlatformSigner> platformSignerProvider;
    private Provider<SkinBannerRepository> skinBannerRepositoryProvider;
    /**
     * Every fragment injector casts this provider's result to ViewModelProvider.Factory, so the
     * bound ViewModelFactory must be assignable to it or injection fails with a
     * ClassCastException.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private Provider<PreloadManager> preloadManagerProvider;

    /**
     * Injector for the local server service; it only sets two members, both as Lazy handles, so
     * neither manager is resolved while the service is being injected.
     */
    private final class MlsServiceSubcomponentImpl implements MlsServiceBinding.MlsServiceSubcomponent {

        private MlsServiceSubcomponentImpl(MlsServiceSubcomponentBuilder builder) {
        }

        /**
         * The service gets Lazy wrappers rather than instances, so the storage and device-id
         * managers are built on the service's first Lazy.get() and then reused by that same Lazy
         * for later calls.
         */
        private MlsService injectMlsService(MlsService service) {
            // DoubleCheck.lazy takes the provider itself, not its value, so the provider must be
            // assigned before this runs, but its binding is not resolved here.
            com.belbevio.muse.localserver.MlsServiceInjector.injectStorageDeviceManager(service,
                    DoubleCheck.lazy(AppComponent2.this.storageDeviceManagerProvider));
            com.belbevio.muse.localserver.MlsServiceInjector.injectDeviceIdManager(service,
                    DoubleCheck.lazy(AppComponent2.this.deviceIdManagerProvider));
            return service;
        }

        /**
         * Public entry point; the return value of injectMlsService is dropped because the members
         * are set on the passed service in place.
         */
        @Override
        public void inject(MlsService service) {
            injectMlsService(service);
        }
    }

    /**
     * Builder for the AgeTestActivity subcomponent; the activity must be seeded before build(),
     * which is the only way to obtain the subcomponent.
     */
    private final class AgeTestActivitySubcomponentBuilder
            extends AgeTestActivityBinding.AgeTestActivitySubcomponent.Builder {

        /**
         * Stays null until seedInstance() is called; build() checks for that null.
         */
        private AgeTestActivity seedInstance;

        @Override
        public AgeTestActivityBinding.AgeTestActivitySubcomponent build() {
            // Building without a seeded activity fails at once with IllegalStateException, naming
            // the activity class in the message.
            if (seedInstance == null) {
                throw new IllegalStateException(AgeTestActivity.class.getCanonicalName() + " must be set");
            }
            return new AgeTestActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AgeTestActivity activity) {
            // The argument goes through Preconditions.checkNotNull before it is stored.
            seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    // Subcomponent for AgeTestActivity; holds the builders of the fragment injectors it provides.
    private final class AgeTestActivitySubcomponentImpl implements AgeTestActivityBinding.AgeTestActivitySubcomponent {

        /**
         * Each field holds a provider of a fragment subcomponent builder; a builder taken from it
         * is seeded with one fragment and built once.
         */
        private Provider<HomeTplFragmentBinding.HomeTplFragmentSubcomponent.Builder> homeTplFragmentBuilderProvider;

        private Provider<OttPlayListFragmentBinding.OttPlayListFragmentSubcomponent.Builder> ottPlayListFragmentBuilderProvider;

        private Provider<OttQuickSearchFragmentBinding.OttQuickSearchFragmentSubcomponent.Builder> ottQuickSearchFragmentBuilderProvider;

        private Provider<FragmentBindingOne.FragmentSubcomponent.Builder> fragmentOneBuilderProvider;

        private Provider<FragmentBindingTwo.FragmentSubcomponent.Builder> fragmentTwoBuilderProvider;

        private Provider<FragmentBindingThree.FragmentSubcomponent.Builder> fragmentThreeBuilderProvider;

        private Provider<FragmentBindingFour.FragmentSubcomponent.Builder> fragmentFourBuilderProvider;

        private Provider<FragmentBindingFive.FragmentSubcomponent.Builder> fragmentFiveBuilderProvider;

        private Provider<FragmentBindingSix.FragmentSubcomponent.Builder> fragmentSixBuilderProvider;

        private Provider<FragmentBindingSeven.FragmentSubcomponent.Builder> fragmentSevenBuilderProvider;

        private Provider<FragmentBindingEight.FragmentSubcomponent.Builder> fragmentEightBuilderProvider;

        private Provider<FragmentBindingNine.FragmentSubcomponent.Builder> fragmentNineBuilderProvider;

        private Provider<FragmentBindingTen.FragmentSubcomponent.Builder> fragmentTenBuilderProvider;

        private Provider<FragmentBindingEleven.FragmentSubcomponent.Builder> fragmentElevenBuilderProvider;

        /**
         * Builder only; build() requires a seeded fragment, with the same null check as the other
         * builders.
         */
        private final class KtvTraditionHomePagerFragmentSubcomponentBuilder
                extends KtvTraditionHomePagerFragmentBinding.KtvTraditionHomePagerFragmentSubcomponent.Builder {

            private KtvTraditionHomePagerFragment seedInstance;

            @Override
            public KtvTraditionHomePagerFragmentBinding.KtvTraditionHomePagerFragmentSubcomponent build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(KtvTraditionHomePagerFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new KtvTraditionHomePagerFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(KtvTraditionHomePagerFragment fragment) {
                seedInstance = Preconditions.checkNotNull(fragment);
            }
        }

        private final class AppStoreFragmentSubcomponentBuilder
                extends AppStoreFragmentBinding.AppStoreFragmentSubcomponent.Builder {

            private AppStoreFragment seedInstance;

            @Override
            public AppStoreFragmentBinding.AppStoreFragmentSubcomponent build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(AppStoreFragment.class.getCanonicalName() + " must be set");
                }
                return new AppStoreFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(AppStoreFragment fragment) {
                seedInstance = Preconditions.checkNotNull(fragment);
            }
        }

        private final class HomeTplFragmentSubcomponentBuilder
                extends HomeTplFragmentBinding.HomeTplFragmentSubcomponent.Builder {

            private HomeTplFragment seedInstance;

            @Override
            public HomeTplFragmentBinding.HomeTplFragmentSubcomponent build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(HomeTplFragment.class.getCanonicalName() + " must be set");
                }
                return new HomeTplFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(HomeTplFragment fragment) {
                seedInstance = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Injector for OttRechargeFragment; unlike the other fragment injectors here it uses the
         * BaseDialogFragmentHelper setters instead of BaseFragmentInjector.
         */
        private final class OttRechargeFragmentSubcomponentImpl
                implements OttRechargeFragmentBinding.OttRechargeFragmentSubcomponent {

            private OttRechargeFragmentSubcomponentImpl(OttRechargeFragmentSubcomponentBuilder builder) {
            }

            /**
             * Every dependency here is taken with get() at injection time, none as Lazy, so each
             * binding is resolved before the fragment receives it.
             */
            private OttRechargeFragment injectOttRechargeFragment(OttRechargeFragment fragment) {
                // The cast throws ClassCastException if the bound factory is not a
                // ViewModelProvider.Factory; later setters are then never reached.
                com.belbevio.muse.desktop.ui.base.BaseDialogFragmentHelper.setViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseDialogFragmentHelper.setKeyCtrlManager(fragment,
                        AppComponent2.this.keyCtrlManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.license.OttRechargeFragmentInjector.bindSettingsNavigator(fragment,
                        AppComponent2.this.settingsNavigatorProvider.get());
                com.belbevio.muse.desktop.ui.ott.license.OttRechargeFragmentInjector.bindPreloadManager(fragment,
                        AppComponent2.this.preloadManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.license.OttRechargeFragmentInjector.bindVideoController(fragment,
                        AppComponent2.this.videoControllerProvider.get());
                com.belbevio.muse.desktop.ui.ott.license.OttRechargeFragmentInjector.bindMainCtrlView(fragment,
                        AppComponent2.this.mainCtrlViewProvider.get());
                return fragment;
            }

            /**
             * Members are set in place, so callers rely on the passed fragment rather than on a
             * return value.
             */
            @Override
            public void inject(OttRechargeFragment fragment) {
                injectOttRechargeFragment(fragment);
            }
        }

        /**
         * The recharge builder follows the same rule as the others: seed once with a non-null
         * fragment, then build.
         */
        private final class OttRechargeFragmentSubcomponentBuilder
                extends OttRechargeFragmentBinding.OttRechargeFragmentSubcomponent.Builder {

            private OttRechargeFragment seedInstance;

            @Override
            public OttRechargeFragmentBinding.OttRechargeFragmentSubcomponent build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(OttRechargeFragment.class.getCanonicalName() + " must be set");
                }
                return new OttRechargeFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(OttRechargeFragment fragment) {
                seedInstance = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Injector for OttHomePagerFragment, which receives the largest set of dependencies in
         * this component.
         */
        private final class OttHomePagerFragmentSubcomponentImpl
                implements OttHomePagerFragmentBinding.OttHomePagerFragmentSubcomponent {

            private OttHomePagerFragmentSubcomponentImpl(OttHomePagerFragmentSubcomponentBuilder builder) {
            }

            /**
             * Returns a new TemplateLoader on every call, so each home pager fragment that is
             * injected owns its own loader, built on the shared Application.
             */
            private com.belbevio.muse.desktop.feature.template.TemplateLoader newTemplateLoader() {
                return new com.belbevio.muse.desktop.feature.template.TemplateLoader(AppComponent2.this.application);
            }

            /**
             * The five BaseFragmentInjector setters come first, then the OttHomePagerBinder ones.
             * If any get() throws, the members set before it stay set and the rest are skipped.
             */
            private OttHomePagerFragment injectOttHomePagerFragment(OttHomePagerFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                // The video controller is the only dependency here that is passed as Lazy, so it
                // is not resolved during injection; it is created on first use and cached in that
                // Lazy.
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setVideoController(fragment,
                        DoubleCheck.lazy(AppComponent2.this.videoControllerProvider));
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setSettingsNavigator(fragment,
                        AppComponent2.this.settingsNavigatorProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setMainCtrlView(fragment,
                        AppComponent2.this.mainCtrlViewProvider.get());
                com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder.bindKeyCtrlManager(fragment,
                        AppComponent2.this.keyCtrlManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder.bindPlayerManager(fragment,
                        AppComponent2.this.playerManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder.bindStorageDeviceManager(fragment,
                        AppComponent2.this.storageDeviceManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder.bindPlatformSigner(fragment,
                        AppComponent2.this.platformSignerProvider.get());
                com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder.bindSystemCtrlManager(fragment,
                        AppComponent2.this.systemCtrlManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder.bindLicenseViewModel(fragment,
                        AppComponent2.this.licenseViewModelProvider.get());
                com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder.bindVolumeManager(fragment,
                        AppComponent2.this.volumeManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder.bindLanguageManager(fragment,
                        AppComponent2.this.languageManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder.bindDesktopDataStore(fragment,
                        AppComponent2.this.desktopDataStoreProvider.get());
                // Not taken from a provider: newTemplateLoader() builds a fresh instance for this
                // fragment.
                com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder.bindTemplateLoader(fragment, newTemplateLoader());
                com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder.bindSkinBannerRepository(fragment,
                        AppComponent2.this.skinBannerRepositoryProvider.get());
                com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder.bindVodStateController(fragment,
                        AppComponent2.this.vodStateControllerProvider.get());
                com.belbevio.muse.desktop.ui.ott.home.OttHomePagerBinder.bindDeviceType(fragment,
                        AppComponent2.this.deviceTypeProvider.get());
                return fragment;
            }

            /**
             * Public entry point; all members are set on the passed fragment itself.
             */
            @Override
            public void inject(OttHomePagerFragment fragment) {
                injectOttHomePagerFragment(fragment);
            }
        }

        /**
         * Building without a fragment throws IllegalStateException that names
         * OttHomePagerFragment.
         */
        private final class OttHomePagerFragmentSubcomponentBuilder
                extends OttHomePagerFragmentBinding.OttHomePagerFragmentSubcomponent.Builder {

            private OttHomePagerFragment seedInstance;

            @Override
            public OttHomePagerFragmentBinding.OttHomePagerFragmentSubcomponent build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(OttHomePagerFragment.class.getCanonicalName() + " must be set");
                }
                return new OttHomePagerFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(OttHomePagerFragment fragment) {
                seedInstance = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Injector for the Wi-Fi page; it receives only the five members common to every
         * BaseFragmentInjector fragment.
         */
        private final class OttWifiFragmentSubcomponentImpl implements OttWifiFragmentBinding.OttWifiFragmentSubcomponent {

            private OttWifiFragmentSubcomponentImpl(OttWifiFragmentSubcomponentBuilder builder) {
            }

            /**
             * The common base set: a ViewModel factory, the Application, a Lazy video controller,
             * a settings navigator and the main control view.
             */
            private OttWifiFragment injectOttWifiFragment(OttWifiFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setVideoController(fragment,
                        DoubleCheck.lazy(AppComponent2.this.videoControllerProvider));
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setSettingsNavigator(fragment,
                        AppComponent2.this.settingsNavigatorProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setMainCtrlView(fragment,
                        AppComponent2.this.mainCtrlViewProvider.get());
                return fragment;
            }

            @Override
            public void inject(OttWifiFragment fragment) {
                injectOttWifiFragment(fragment);
            }
        }

        private final class OttWifiFragmentSubcomponentBuilder
                extends OttWifiFragmentBinding.OttWifiFragmentSubcomponent.Builder {

            private OttWifiFragment seedInstance;

            @Override
            public OttWifiFragmentBinding.OttWifiFragmentSubcomponent build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(OttWifiFragment.class.getCanonicalName() + " must be set");
                }
                return new OttWifiFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(OttWifiFragment fragment) {
                seedInstance = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Injector for OttSettingsFragment: the common base members plus the settings-specific
         * ones from OttSettingsFragmentInjector.
         */
        private final class OttSettingsFragmentSubcomponentImpl
                implements OttSettingsFragmentBinding.OttSettingsFragmentSubcomponent {

            private OttSettingsFragmentSubcomponentImpl(OttSettingsFragmentSubcomponentBuilder builder) {
            }

            /**
             * Only the video controller and the error messages are passed as Lazy; every other
             * binding, the audio EQ controller included, is resolved during injection.
             */
            private OttSettingsFragment injectOttSettingsFragment(OttSettingsFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setVideoController(fragment,
                        DoubleCheck.lazy(AppComponent2.this.videoControllerProvider));
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setSettingsNavigator(fragment,
                        AppComponent2.this.settingsNavigatorProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setMainCtrlView(fragment,
                        AppComponent2.this.mainCtrlViewProvider.get());
                com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragmentInjector.injectLicenseViewModel(fragment,
                        AppComponent2.this.licenseViewModelProvider.get());
                com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragmentInjector.injectSettingsPageManager(fragment,
                        AppComponent2.this.settingsPageManagerProvider.get());
                // Passing the error messages as Lazy means they are built only when the settings
                // page first calls get() on them.
                com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragmentInjector.injectErrorMessages(fragment,
                        DoubleCheck.lazy(AppComponent2.this.errorMessagesProvider));
                com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragmentInjector.injectDeviceType(fragment,
                        AppComponent2.this.deviceTypeProvider.get());
                com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragmentInjector.injectLanguageManager(fragment,
                        AppComponent2.this.languageManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragmentInjector.injectSystemCtrlManager(fragment,
                        AppComponent2.this.systemCtrlManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragmentInjector.injectSkinManager(fragment,
                        AppComponent2.this.skinManagerProvider.get());
                // The cast requires the bound value to be an AudioEqController; otherwise
                // ClassCastException stops injection at this point.
                com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragmentInjector.injectAudioEqController(fragment,
                        (AudioEqController) AppComponent2.this.audioEqControllerProvider.get());
                com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragmentInjector.injectManagerServiceClient(fragment,
                        AppComponent2.this.managerServiceClientProvider.get());
                return fragment;
            }

            @Override
            public void inject(OttSettingsFragment fragment) {
                injectOttSettingsFragment(fragment);
            }
        }

        private final class OttSettingsFragmentSubcomponentBuilder
                extends OttSettingsFragmentBinding.OttSettingsFragmentSubcomponent.Builder {

            private OttSettingsFragment seedInstance;

            @Override
            public OttSettingsFragmentBinding.OttSettingsFragmentSubcomponent build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(OttSettingsFragment.class.getCanonicalName() + " must be set");
                }
                return new OttSettingsFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(OttSettingsFragment fragment) {
                seedInstance = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Injector for OttOrderListFragment: the common base members plus the order-list state
         * holders.
         */
        private final class OttOrderListFragmentSubcomponentImpl
                implements OttOrderListFragmentBinding.OttOrderListFragmentSubcomponent {

            private OttOrderListFragmentSubcomponentImpl(OttOrderListFragmentSubcomponentBuilder builder) {
            }

            /**
             * Error messages and download state are passed as Lazy; license, share and record
             * state are resolved now.
             */
            private OttOrderListFragment injectOttOrderListFragment(OttOrderListFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setVideoController(fragment,
                        DoubleCheck.lazy(AppComponent2.this.videoControllerProvider));
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setSettingsNavigator(fragment,
                        AppComponent2.this.settingsNavigatorProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setMainCtrlView(fragment,
                        AppComponent2.this.mainCtrlViewProvider.get());
                com.belbevio.muse.desktop.ui.ott.orderlist.OttOrderListBinder.bindErrorMessages(fragment,
                        DoubleCheck.lazy(AppComponent2.this.errorMessagesProvider));
                // The license-state slot receives the LicenseViewModel binding, the same source
                // that the settings, search and rank fragments use.
                com.belbevio.muse.desktop.ui.ott.orderlist.OttOrderListBinder.bindLicenseState(fragment,
                        AppComponent2.this.licenseViewModelProvider.get());
                com.belbevio.muse.desktop.ui.ott.orderlist.OttOrderListBinder.bindShareState(fragment,
                        AppComponent2.this.shareManagerProvider.get());
                // Passed as Lazy, so the download state is not resolved when the order list is
                // injected, only when the fragment first reads it.
                com.belbevio.muse.desktop.ui.ott.orderlist.OttOrderListBinder.bindDownloadState(fragment,
                        DoubleCheck.lazy(AppComponent2.this.downloadStateProvider));
                com.belbevio.muse.desktop.ui.ott.orderlist.OttOrderListBinder.bindRecordState(fragment,
                        AppComponent2.this.songRecordManagerProvider.get());
                return fragment;
            }

            @Override
            public void inject(OttOrderListFragment fragment) {
                injectOttOrderListFragment(fragment);
            }
        }

        private final class OttOrderListFragmentSubcomponentBuilder
                extends OttOrderListFragmentBinding.OttOrderListFragmentSubcomponent.Builder {

            private OttOrderListFragment seedInstance;

            @Override
            public OttOrderListFragmentBinding.OttOrderListFragmentSubcomponent build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(OttOrderListFragment.class.getCanonicalName() + " must be set");
                }
                return new OttOrderListFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(OttOrderListFragment fragment) {
                seedInstance = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Injector for OttQuickSearchFragment: the common base members, a preload manager and the
         * license view model.
         */
        private final class OttQuickSearchFragmentSubcomponentImpl
                implements OttQuickSearchFragmentBinding.OttQuickSearchFragmentSubcomponent {

            private OttQuickSearchFragmentSubcomponentImpl(OttQuickSearchFragmentSubcomponentBuilder builder) {
            }

            private OttQuickSearchFragment injectOttQuickSearchFragment(OttQuickSearchFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setVideoController(fragment,
                        DoubleCheck.lazy(AppComponent2.this.videoControllerProvider));
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setSettingsNavigator(fragment,
                        AppComponent2.this.settingsNavigatorProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setMainCtrlView(fragment,
                        AppComponent2.this.mainCtrlViewProvider.get());
                // The preload manager is set through the shared quick-search helper, not through
                // the Ott-specific injector used on the next call.
                com.belbevio.muse.desktop.ui.base.main.quicksearch.QuickSearchFragmentHelper.setPreloadManager(fragment,
                        AppComponent2.this.preloadManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.quicksearch.OttQuickSearchFragmentInjector.injectLicenseViewModel(fragment,
                        AppComponent2.this.licenseViewModelProvider.get());
                return fragment;
            }

            @Override
            public void inject(OttQuickSearchFragment fragment) {
                injectOttQuickSearchFragment(fragment);
            }
        }

        private final class OttQuickSearchFragmentSubcomponentBuilder
                extends OttQuickSearchFragmentBinding.OttQuickSearchFragmentSubcomponent.Builder {

            private OttQuickSearchFragment seedInstance;

            @Override
            public OttQuickSearchFragmentBinding.OttQuickSearchFragmentSubcomponent build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(OttQuickSearchFragment.class.getCanonicalName() + " must be set");
                }
                return new OttQuickSearchFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(OttQuickSearchFragment fragment) {
                seedInstance = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Injector for OttRankFragment; it mirrors quick search, with the preload manager set
         * through the rank helper and the license view model through RankFragmentBinder.
         */
        private final class OttRankFragmentSubcomponentImpl implements OttRankFragmentBinding.OttRankFragmentSubcomponent {

            private OttRankFragmentSubcomponentImpl(OttRankFragmentSubcomponentBuilder builder) {
            }

            private OttRankFragment injectOttRankFragment(OttRankFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setVideoController(fragment,
                        DoubleCheck.lazy(AppComponent2.this.videoControllerProvider));
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setSettingsNavigator(fragment,
                        AppComponent2.this.settingsNavigatorProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setMainCtrlView(fragment,
                        AppComponent2.this.mainCtrlViewProvider.get());
                com.belbevio.muse.desktop.ui.base.main.rank.RankFragmentHelper.setPreloadManager(fragment,
                        AppComponent2.this.preloadManagerProvider.get());
                com.belbevio.muse.desktop.ui.ott.rank.RankFragmentBinder.setLicenseViewModel(fragment,
                        AppComponent2.this.licenseViewModelProvider.get());
                return fragment;
            }

            @Override
            public void inject(OttRankFragment fragment) {
                injectOttRankFragment(fragment);
            }
        }

        private final class OttRankFragmentSubcomponentBuilder
                extends OttRankFragmentBinding.OttRankFragmentSubcomponent.Builder {

            private OttRankFragment seedInstance;

            @Override
            public OttRankFragmentBinding.OttRankFragmentSubcomponent build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(OttRankFragment.class.getCanonicalName() + " must be set");
                }
                return new OttRankFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(OttRankFragment fragment) {
                seedInstance = Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Injector for OttPlayListFragment: the common base members plus the preload manager, and
         * no license dependency.
         */
        private final class OttPlayListFragmentSubcomponentImpl
                implements OttPlayListFragmentBinding.OttPlayListFragmentSubcomponent {

            private OttPlayListFragmentSubcomponentImpl(OttPlayListFragmentSubcomponentBuilder builder) {
            }

            /**
             * Unlike the search and rank fragments, the play list gets no LicenseViewModel here.
             */
            private OttPlayListFragment injectOttPlayListFragment(OttPlayListFragment fragment) {
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setVideoController(fragment,
                        DoubleCheck.lazy(AppComponent2.this.videoControllerProvider));
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setSettingsNavigator(fragment,
                        AppComponent2.this.settingsNavigatorProvider.get());
                com.belbevio.muse.desktop.ui.base.BaseFragmentInjector.setMainCtrlView(fragment,
                        AppComponent2.this.mainCtrlViewProvider.get());
                com.belbevio.muse.desktop.ui.base.main.playlist.PlayListFragmentHelper.setPreloadManager(fragment,
                        AppComponent2.this.preloadManagerProvider.get());
                return fragment;
            }

            @Override
            public void inject(OttPlayListFragment fragment) {
                injectOttPlayListFragment(fragment);
            }
        }

        private final class OttPlayListFragmentSubcomponentBuilder
                extends OttPlayListFragmentBinding.OttPlayListFragmentSubcomponent.Builder {

            private OttPlayListFragment seedInstance;

            @Override
            public OttPlayListFragmentBinding.OttPlayListFragmentSubcomponent build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(OttPlayListFragment.class.getCanonicalName() + " must be set");
                }
                return new OttPlayListFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(OttPlayListFragment fragment) {
                seedInstance = Preconditions.checkNotNull(fragment);
            }
        }
    }
}
