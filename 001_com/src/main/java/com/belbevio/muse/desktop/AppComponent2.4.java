package com.belbevio.muse.desktop;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragmentHelper;
import com.belbevio.muse.desktop.ui.base.BaseFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.HomeTplFragment;
import com.belbevio.muse.desktop.ui.base.main.playlist.PlayListFragmentHelper;
import com.belbevio.muse.desktop.ui.base.main.quicksearch.QuickSearchFragmentHelper;
import com.belbevio.muse.desktop.ui.base.main.rank.RankFragmentHelper;
import com.belbevio.muse.desktop.ui.base.main.singerlist.SingerListFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.disco.OttDiscoFragment;
import com.belbevio.muse.desktop.ui.ott.disco.OttDiscoFragmentWiring;
import com.belbevio.muse.desktop.ui.ott.license.OttGiftCodeExchangeFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttGiftCodeExchangeFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.license.OttGiftCodeLicenseFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttGiftCodeLicenseFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.license.PaysingRechargeFragment;
import com.belbevio.muse.desktop.ui.ott.quicksearch.OttQuickSearchFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.rank.RankFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.setting.network.ethernet.OttEthernetFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.singerlist.OttSingerListFragmentBinder;
import com.belbevio.muse.desktop.ui.tabsTradition.playlist.TabsTraditionPlayListFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.quicksearch.TabsTraditionQuickSearchFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.rank.TabsTraditionRankFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.network.ethernet.TabsTraditionEthernetFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.network.wifi.TabsTraditionWifiFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.screen.TabsTraditionSettingScreenFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.singerlist.TabsTraditionSingerListFragment;
import com.belbevio.muse.desktop.ui.tradition.home.KtvTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.belbevio.muse.localserver.MlsService;
import com.belbevio.muse.localserver.MlsServiceInjector;

/**
 * Root of the injection graph. Every nested builder and injector is a non-static inner class and
 * reads its providers through AppComponent2.this, so one instance of this class supplies
 * everything it injects.
 */
public final class AppComponent2 implements AppComponent {
    /**
     * Passed to fragments as it is, without a provider, so every injected fragment gets this same
     * Application object.
     */
    private Application application;
    private Provider<MainActivityModule.Subcomponent.Builder> mainActivityBuilderProvider;
    private Provider<VodStateController> vodStateControllerProvider;
    private Provider<VideoController> videoProvider;
    private Provider<LicenseManager> licenseManagerProvider;
    private Provider<MainCtrlView> mainCtrlViewProvider;
    private Provider<SettingsNavigator> settingsNavigatorProvider;
    private Provider<RoomStateController> roomStateControllerProvider;
    /**
     * Nearly every injector below reads this provider. Each use casts its result to
     * ViewModelProvider.Factory, the type the base setters take.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Fills an existing MlsService in place. It is a service, not a fragment, so it gets only
     * these two dependencies and none of the fragment base setters.
     */
    private final class MlsServiceMembersInjector implements MlsServiceModule.Subcomponent {
        /**
         * The builder is not kept. Everything injected comes from the enclosing component's
         * providers.
         */
        private MlsServiceMembersInjector(MlsServiceInjectorBuilder builder) {
        }

        /**
         * Sets fields on the given instance and returns that same instance. O000000o discards the
         * return value.
         */
        private MlsService injectMlsService(MlsService instance) {
            MlsServiceInjector.setStorageDeviceManager(instance, DoubleCheck.O00000Oo(AppComponent2.this.storageDeviceManagerProvider));
            MlsServiceInjector.setDeviceRepository(instance, DoubleCheck.O00000Oo(AppComponent2.this.deviceIdManagerProvider));
            return instance;
        }

        @Override
        public void O000000o(MlsService mlsService) {
            injectMlsService(mlsService);
        }
    }

    /**
     * Takes the activity through O000000o before building. If build() or O00000Oo() runs while no
     * activity is held, it throws IllegalStateException with the activity's canonical class name.
     */
    private final class AgeTestActivityBuilder extends AgeTestActivityModule.Subcomponent.Builder {
        private AgeTestActivity ageTestActivity;

        public AgeTestActivityModule.Subcomponent build() {
            if (this.ageTestActivity != null) {
                return new FragmentSubcomponentImpl(this);
            }
            throw new IllegalStateException(AgeTestActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public void O000000o(AgeTestActivity activity) {
            this.ageTestActivity = Preconditions.O000000o(activity);
        }

        /**
         * Untyped entry point. It only delegates to build(), so the must-be-set check applies
         * either way.
         */
        @Override
        public AndroidInjector O00000Oo() {
            return build();
        }
    }

    /**
     * Holds providers for the builders of nested screens. The injectors nested here still take
     * their dependencies from the root component through AppComponent2.this, not from fields of
     * this class.
     */
    private final class FragmentSubcomponentImpl implements AgeTestActivityModule.Subcomponent {
        private Provider<HomeTplFragmentModule.Subcomponent.Builder> homeTplBuilderProvider;
        private Provider<OttAddPubPlayFragmentModule.Subcomponent.Builder> listInjectorProvider;
        private Provider<MediaFragmentModule.Subcomponent.Builder> mediaInjectorProvider;
        private Provider<TabsTraditionSettingsFragmentModule.Subcomponent.Builder> noticeInjectorProvider;
        private Provider<TabsTraditionQuickSearchFragmentModule.Subcomponent.Builder> tipInjectorProvider;
        private Provider<TabsTraditionRankFragmentModule.Subcomponent.Builder> helpInjectorProvider;
        private Provider<OttGiftCodeExchangeFragmentModule.Subcomponent.Builder> shareInjectorProvider;

        /**
         * Same pattern as the other builders. The fragment must be passed to O000000o before
         * build(), or build() throws IllegalStateException.
         */
        private final class KtvTraditionHomePagerBuilder extends KtvTraditionHomePagerFragmentModule.Subcomponent.Builder {
            private KtvTraditionHomePagerFragment homePagerFragment;

            public KtvTraditionHomePagerFragmentModule.Subcomponent build() {
                if (this.homePagerFragment != null) {
                    return new KtvTraditionHomePagerInjector(this);
                }
                throw new IllegalStateException(KtvTraditionHomePagerFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void O000000o(KtvTraditionHomePagerFragment fragment) {
                this.homePagerFragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * Building without an AppStoreFragment set throws IllegalStateException. The message names
         * the fragment class.
         */
        private final class AppStoreBuilder extends AppStoreFragmentModule.Subcomponent.Builder {
            private AppStoreFragment appStoreFragment;

            public AppStoreFragmentModule.Subcomponent build() {
                if (this.appStoreFragment != null) {
                    return new AppStoreInjector(this);
                }
                throw new IllegalStateException(AppStoreFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void O000000o(AppStoreFragment fragment) {
                this.appStoreFragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * Building without a HomeTplFragment set throws IllegalStateException. The message names
         * the fragment class.
         */
        private final class HomeTplFragmentBuilder extends HomeTplFragmentModule.Subcomponent.Builder {
            private HomeTplFragment homeTplFragment;

            public HomeTplFragmentModule.Subcomponent build() {
                if (this.homeTplFragment != null) {
                    return new HomeTplInjector(this);
                }
                throw new IllegalStateException(HomeTplFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void O000000o(HomeTplFragment fragment) {
                this.homeTplFragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * Disco screen: first the five base fragment dependencies, then the vod and room state
         * controllers through OttDiscoFragmentWiring.
         */
        private final class OttDiscoInjector implements OttDiscoFragmentModule.Subcomponent {
            private OttDiscoInjector(OttDiscoBuilder builder) {
            }

            private OttDiscoFragment injectOttDiscoFragment(OttDiscoFragment fragment) {
                // The cast turns the ViewModelFactory provider result into the androidx factory
                // type the base setter takes. If the provider yields any other type, this throws
                // ClassCastException when injection runs.
                BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                // The video store is the only base dependency fetched through buz instead of
                // straight from its provider. The same holds in every base-fragment injector
                // below.
                BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
                BaseFragmentInjector.setPageTracker(fragment, AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                BaseFragmentInjector.setDialogManager(fragment, AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                OttDiscoFragmentWiring.setVodStateController(fragment, AppComponent2.this.vodStateControllerProvider.O00000Oo());
                OttDiscoFragmentWiring.setRoomStateController(fragment, AppComponent2.this.roomStateControllerProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(OttDiscoFragment fragment) {
                injectOttDiscoFragment(fragment);
            }
        }

        /**
         * Building without an OttDiscoFragment set throws IllegalStateException. The message names
         * the fragment class.
         */
        private final class OttDiscoBuilder extends OttDiscoFragmentModule.Subcomponent.Builder {
            private OttDiscoFragment discoFragment;

            public OttDiscoFragmentModule.Subcomponent build() {
                if (this.discoFragment != null) {
                    return new OttDiscoInjector(this);
                }
                throw new IllegalStateException(OttDiscoFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void O000000o(OttDiscoFragment fragment) {
                this.discoFragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * Dialog screens go through BaseDialogFragmentHelper and get only the view model factory
         * and the license manager. No Application, video store, page tracker or dialog manager is
         * set on them.
         */
        private final class PaysingRechargeInjector implements PaysingRechargeFragmentModule.Subcomponent {
            private PaysingRechargeInjector(PaysingRechargeBuilder builder) {
            }

            private PaysingRechargeFragment injectPaysingRechargeFragment(PaysingRechargeFragment fragment) {
                BaseDialogFragmentHelper.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setLicenseManager(fragment, AppComponent2.this.licenseManagerProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(PaysingRechargeFragment fragment) {
                injectPaysingRechargeFragment(fragment);
            }
        }

        /**
         * Building without a PaysingRechargeFragment set throws IllegalStateException. The message
         * names the fragment class.
         */
        private final class PaysingRechargeBuilder extends PaysingRechargeFragmentModule.Subcomponent.Builder {
            private PaysingRechargeFragment rechargeFragment;

            public PaysingRechargeFragmentModule.Subcomponent build() {
                if (this.rechargeFragment != null) {
                    return new PaysingRechargeInjector(this);
                }
                throw new IllegalStateException(PaysingRechargeFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void O000000o(PaysingRechargeFragment fragment) {
                this.rechargeFragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * Same two dialog dependencies as the recharge screen, plus a settings navigator set by
         * this screen's own injector helper.
         */
        private final class GiftCodeLicenseInjector implements OttGiftCodeLicenseFragmentModule.Subcomponent {
            private GiftCodeLicenseInjector(GiftCodeLicenseBuilder builder) {
            }

            private OttGiftCodeLicenseFragment injectGiftCodeLicenseFragment(OttGiftCodeLicenseFragment fragment) {
                BaseDialogFragmentHelper.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setLicenseManager(fragment, AppComponent2.this.licenseManagerProvider.O00000Oo());
                OttGiftCodeLicenseFragmentInjector.setSettingsNavigator(fragment, AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(OttGiftCodeLicenseFragment fragment) {
                injectGiftCodeLicenseFragment(fragment);
            }
        }

        /**
         * Building without an OttGiftCodeLicenseFragment set throws IllegalStateException. The
         * message names the fragment class.
         */
        private final class GiftCodeLicenseBuilder extends OttGiftCodeLicenseFragmentModule.Subcomponent.Builder {
            private OttGiftCodeLicenseFragment licenseFragment;

            public OttGiftCodeLicenseFragmentModule.Subcomponent build() {
                if (this.licenseFragment != null) {
                    return new GiftCodeLicenseInjector(this);
                }
                throw new IllegalStateException(OttGiftCodeLicenseFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void O000000o(OttGiftCodeLicenseFragment fragment) {
                this.licenseFragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * Same three dependencies as the gift-code license dialog. The settings navigator is set
         * through the exchange screen's helper instead.
         */
        private final class GiftCodeExchangeInjector implements OttGiftCodeExchangeFragmentModule.Subcomponent {
            private GiftCodeExchangeInjector(GiftCodeExchangeBuilder builder) {
            }

            private OttGiftCodeExchangeFragment injectGiftCodeExchangeFragment(OttGiftCodeExchangeFragment fragment) {
                BaseDialogFragmentHelper.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseDialogFragmentHelper.setLicenseManager(fragment, AppComponent2.this.licenseManagerProvider.O00000Oo());
                OttGiftCodeExchangeFragmentInjector.setSettingsNavigator(fragment, AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(OttGiftCodeExchangeFragment fragment) {
                injectGiftCodeExchangeFragment(fragment);
            }
        }

        /**
         * Building without an OttGiftCodeExchangeFragment set throws IllegalStateException. The
         * message names the fragment class.
         */
        private final class GiftCodeExchangeBuilder extends OttGiftCodeExchangeFragmentModule.Subcomponent.Builder {
            private OttGiftCodeExchangeFragment exchangeFragment;

            public OttGiftCodeExchangeFragmentModule.Subcomponent build() {
                if (this.exchangeFragment != null) {
                    return new GiftCodeExchangeInjector(this);
                }
                throw new IllegalStateException(OttGiftCodeExchangeFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void O000000o(OttGiftCodeExchangeFragment fragment) {
                this.exchangeFragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * Only the five base fragment dependencies. This screen gets nothing of its own.
         */
        private final class SettingScreenInjector implements TabsTraditionSettingScreenFragmentModule.Subcomponent {
            private SettingScreenInjector(SettingScreenBuilder builder) {
            }

            private TabsTraditionSettingScreenFragment injectSettingScreenFragment(TabsTraditionSettingScreenFragment fragment) {
                BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
                BaseFragmentInjector.setPageTracker(fragment, AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                BaseFragmentInjector.setDialogManager(fragment, AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(TabsTraditionSettingScreenFragment fragment) {
                injectSettingScreenFragment(fragment);
            }
        }

        /**
         * Building without a TabsTraditionSettingScreenFragment set throws IllegalStateException.
         * The message names the fragment class.
         */
        private final class SettingScreenBuilder extends TabsTraditionSettingScreenFragmentModule.Subcomponent.Builder {
            private TabsTraditionSettingScreenFragment settingScreenFragment;

            public TabsTraditionSettingScreenFragmentModule.Subcomponent build() {
                if (this.settingScreenFragment != null) {
                    return new SettingScreenInjector(this);
                }
                throw new IllegalStateException(TabsTraditionSettingScreenFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void O000000o(TabsTraditionSettingScreenFragment fragment) {
                this.settingScreenFragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * Only the five base fragment dependencies. Same set as the setting screen.
         */
        private final class WifiInjector implements TabsTraditionWifiFragmentModule.Subcomponent {
            private WifiInjector(WifiBuilder builder) {
            }

            private TabsTraditionWifiFragment injectWifiFragment(TabsTraditionWifiFragment fragment) {
                BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
                BaseFragmentInjector.setPageTracker(fragment, AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                BaseFragmentInjector.setDialogManager(fragment, AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(TabsTraditionWifiFragment fragment) {
                injectWifiFragment(fragment);
            }
        }

        /**
         * Building without a TabsTraditionWifiFragment set throws IllegalStateException. The
         * message names the fragment class.
         */
        private final class WifiBuilder extends TabsTraditionWifiFragmentModule.Subcomponent.Builder {
            private TabsTraditionWifiFragment wifiFragment;

            public TabsTraditionWifiFragmentModule.Subcomponent build() {
                if (this.wifiFragment != null) {
                    return new WifiInjector(this);
                }
                throw new IllegalStateException(TabsTraditionWifiFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void O000000o(TabsTraditionWifiFragment fragment) {
                this.wifiFragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * After the base dependencies, the ethernet manager and system control manager are set
         * through OttEthernetFragmentInjector. That helper's setters therefore have to accept this
         * tabs-tradition fragment, and changing their parameter types affects this screen too.
         */
        private final class EthernetInjector implements TabsTraditionEthernetFragmentModule.Subcomponent {
            private EthernetInjector(EthernetBuilder builder) {
            }

            private TabsTraditionEthernetFragment injectEthernetFragment(TabsTraditionEthernetFragment fragment) {
                BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
                BaseFragmentInjector.setPageTracker(fragment, AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                BaseFragmentInjector.setDialogManager(fragment, AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                // Both provider results are cast at the point of use. A provider that yields
                // another type throws ClassCastException when this fragment is injected, not when
                // the component is created.
                OttEthernetFragmentInjector.setEthernetManager(fragment,
                        (EthernetManager) AppComponent2.this.ethernetManagerProvider.O00000Oo());
                OttEthernetFragmentInjector.setSystemCtrlManager(fragment,
                        (SystemCtrlManager) AppComponent2.this.systemCtrlManagerProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(TabsTraditionEthernetFragment fragment) {
                injectEthernetFragment(fragment);
            }
        }

        /**
         * Building without a TabsTraditionEthernetFragment set throws IllegalStateException. The
         * message names the fragment class.
         */
        private final class EthernetBuilder extends TabsTraditionEthernetFragmentModule.Subcomponent.Builder {
            private TabsTraditionEthernetFragment ethernetFragment;

            public TabsTraditionEthernetFragmentModule.Subcomponent build() {
                if (this.ethernetFragment != null) {
                    return new EthernetInjector(this);
                }
                throw new IllegalStateException(TabsTraditionEthernetFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void O000000o(TabsTraditionEthernetFragment fragment) {
                this.ethernetFragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * Rank screen runs in three steps: base dependencies, then a presenter from
         * preloadManagerProvider, then the license view model as op data builder through the Ott
         * rank binder.
         */
        private final class RankInjector implements TabsTraditionRankFragmentModule.Subcomponent {
            private RankInjector(RankBuilder builder) {
            }

            private TabsTraditionRankFragment injectRankFragment(TabsTraditionRankFragment fragment) {
                BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
                BaseFragmentInjector.setPageTracker(fragment, AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                BaseFragmentInjector.setDialogManager(fragment, AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                RankFragmentHelper.setPresenter(fragment, AppComponent2.this.preloadManagerProvider.O00000Oo());
                // Cast at use. Any other type from the provider throws ClassCastException during
                // injection.
                RankFragmentBinder.setOpDataBuilder(fragment, (LicenseViewModel) AppComponent2.this.licenseViewModelProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(TabsTraditionRankFragment fragment) {
                injectRankFragment(fragment);
            }
        }

        /**
         * Building without a TabsTraditionRankFragment set throws IllegalStateException. The
         * message names the fragment class.
         */
        private final class RankBuilder extends TabsTraditionRankFragmentModule.Subcomponent.Builder {
            private TabsTraditionRankFragment rankFragment;

            public TabsTraditionRankFragmentModule.Subcomponent build() {
                if (this.rankFragment != null) {
                    return new RankInjector(this);
                }
                throw new IllegalStateException(TabsTraditionRankFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void O000000o(TabsTraditionRankFragment fragment) {
                this.rankFragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * Playlist screen gets the base dependencies and a presenter from the same preload
         * provider as rank and search. Unlike those screens, it gets no license view model.
         */
        private final class PlayListInjector implements TabsTraditionPlayListFragmentModule.Subcomponent {
            private PlayListInjector(PlayListBuilder builder) {
            }

            private TabsTraditionPlayListFragment injectPlayListFragment(TabsTraditionPlayListFragment fragment) {
                BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
                BaseFragmentInjector.setPageTracker(fragment, AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                BaseFragmentInjector.setDialogManager(fragment, AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                PlayListFragmentHelper.setPresenter(fragment, AppComponent2.this.preloadManagerProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(TabsTraditionPlayListFragment fragment) {
                injectPlayListFragment(fragment);
            }
        }

        /**
         * Building without a TabsTraditionPlayListFragment set throws IllegalStateException. The
         * message names the fragment class.
         */
        private final class PlayListBuilder extends TabsTraditionPlayListFragmentModule.Subcomponent.Builder {
            private TabsTraditionPlayListFragment playListFragment;

            public TabsTraditionPlayListFragmentModule.Subcomponent build() {
                if (this.playListFragment != null) {
                    return new PlayListInjector(this);
                }
                throw new IllegalStateException(TabsTraditionPlayListFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void O000000o(TabsTraditionPlayListFragment fragment) {
                this.playListFragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * Quick search runs in three steps: base dependencies, then a presenter from the preload
         * provider, then the license view model through the Ott quick-search helper, so that
         * helper is shared with this tabs-tradition screen.
         */
        private final class QuickSearchInjector implements TabsTraditionQuickSearchFragmentModule.Subcomponent {
            private QuickSearchInjector(QuickSearchBuilder builder) {
            }

            private TabsTraditionQuickSearchFragment injectQuickSearchFragment(TabsTraditionQuickSearchFragment fragment) {
                BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
                BaseFragmentInjector.setPageTracker(fragment, AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                BaseFragmentInjector.setDialogManager(fragment, AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                QuickSearchFragmentHelper.setPresenter(fragment, AppComponent2.this.preloadManagerProvider.O00000Oo());
                // Cast at use. Any other type from the provider throws ClassCastException during
                // injection.
                OttQuickSearchFragmentInjector.injectSongOpHelper(fragment, (LicenseViewModel) AppComponent2.this.licenseViewModelProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(TabsTraditionQuickSearchFragment fragment) {
                injectQuickSearchFragment(fragment);
            }
        }

        /**
         * Building without a TabsTraditionQuickSearchFragment set throws IllegalStateException.
         * The message names the fragment class.
         */
        private final class QuickSearchBuilder extends TabsTraditionQuickSearchFragmentModule.Subcomponent.Builder {
            private TabsTraditionQuickSearchFragment quickSearchFragment;

            public TabsTraditionQuickSearchFragmentModule.Subcomponent build() {
                if (this.quickSearchFragment != null) {
                    return new QuickSearchInjector(this);
                }
                throw new IllegalStateException(TabsTraditionQuickSearchFragment.class.getCanonicalName() + " must be set");
            }

            @Override
            public void O000000o(TabsTraditionQuickSearchFragment fragment) {
                this.quickSearchFragment = Preconditions.O000000o(fragment);
            }

            @Override
            public AndroidInjector O00000Oo() {
                return build();
            }
        }

        /**
         * Singer list has the same shape as rank: base dependencies, then a presenter from the
         * preload provider, then the license view model through OttSingerListFragmentBinder.
         */
        private final class SingerListInjector implements TabsTraditionSingerListFragmentModule.Subcomponent {
            private SingerListInjector(SingerListBuilder builder) {
            }

            private TabsTraditionSingerListFragment injectSingerListFragment(TabsTraditionSingerListFragment fragment) {
                BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
                BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.O00000Oo(AppComponent2.this.videoProvider));
                BaseFragmentInjector.setPageTracker(fragment, AppComponent2.this.settingsNavigatorProvider.O00000Oo());
                BaseFragmentInjector.setDialogManager(fragment, AppComponent2.this.mainCtrlViewProvider.O00000Oo());
                SingerListFragmentInjector.setPresenter(fragment, AppComponent2.this.preloadManagerProvider.O00000Oo());
                // Cast at use. Any other type from the provider throws ClassCastException during
                // injection.
                OttSingerListFragmentBinder.setOpDataBuilder(fragment, (LicenseViewModel) AppComponent2.this.licenseViewModelProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(TabsTraditionSingerListFragment fragment) {
                injectSingerListFragment(fragment);
            }
        }
    }
}
