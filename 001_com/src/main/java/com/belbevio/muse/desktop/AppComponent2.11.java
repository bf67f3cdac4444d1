package com.belbevio.muse.desktop;
import com.google.gson.Gson;
import dagger.android.AndroidInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.HomeTplFragment;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.OttAudioSyncFragment;
import com.belbevio.muse.desktop.ui.ott.disco.OttDiscoFragment;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttActivateFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttConnectAgentFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttConnectAgentNearExpiredFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttExpiredFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttGiftCodeExchangeFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttGiftCodeLicenseFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttLicenseInfoFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttRechargeFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttRechargeSuccessFragment;
import com.belbevio.muse.desktop.ui.ott.license.PaysingRechargeFragment;
import com.belbevio.muse.desktop.ui.ott.license.VipExperienceFragment;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.network.NoNetworkDialogFragment;
import com.belbevio.muse.desktop.ui.ott.orderlist.OttOrderListFragment;
import com.belbevio.muse.desktop.ui.ott.playlist.OttPlayListFragment;
import com.belbevio.muse.desktop.ui.ott.quicksearch.OttQuickSearchFragment;
import com.belbevio.muse.desktop.ui.ott.rank.OttRankFragment;
import com.belbevio.muse.desktop.ui.ott.serialno.OttActivateSerialNoFragment;
import com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragment;
import com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigFragment;
import com.belbevio.muse.desktop.ui.ott.setting.displaymode.TvDisplayModeFragment;
import com.belbevio.muse.desktop.ui.ott.setting.network.ethernet.OttEthernetFragment;
import com.belbevio.muse.desktop.ui.ott.setting.network.networktest.OttNetworkTestFragment;
import com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns.OttSdkDnsSettingFragment;
import com.belbevio.muse.desktop.ui.ott.setting.network.wifi.OttWifiFragment;
import com.belbevio.muse.desktop.ui.ott.setting.pubplay.OttAddPubPlayFragment;
import com.belbevio.muse.desktop.ui.ott.setting.pubplay.OttSettingPubPlayFragment;
import com.belbevio.muse.desktop.ui.ott.setting.screen.OttSettingScreenFragment;
import com.belbevio.muse.desktop.ui.ott.setting.udisk.OttUdiskAddSongFragment;
import com.belbevio.muse.desktop.ui.ott.setting.ui.OttSettingMarqueeFragment;
import com.belbevio.muse.desktop.ui.ott.singerlist.OttSingerListFragment;
import com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragment;
import com.belbevio.muse.desktop.ui.ott.songrecommend.OttSongListRecommendFragment;
import com.belbevio.muse.desktop.ui.ott.udiskplay.OttUDiskPlayFragment;
import com.belbevio.muse.desktop.ui.ott.usermv.OttUserMvFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.appstore.TabsTraditionAppStoreFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.disco.TabsTraditionDiscoFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.home.TabsTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.main.TabsTraditionMainFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.playlist.TabsTraditionPlayListFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.quicksearch.TabsTraditionQuickSearchFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.rank.TabsTraditionRankFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.TabsTraditionSettingsFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.network.ethernet.TabsTraditionEthernetFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.network.wifi.TabsTraditionWifiFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.screen.TabsTraditionSettingScreenFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.singerlist.TabsTraditionSingerListFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.songlist.TabsTraditionSongListFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.udiskplay.TabsTraditionUDiskPlayFragment;
import com.belbevio.muse.desktop.ui.tradition.appstore.TraditionAppStoreFragment;
import com.belbevio.muse.desktop.ui.tradition.disco.TraditionDiscoFragment;
import com.belbevio.muse.desktop.ui.tradition.home.KtvTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.home.TraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainFragment;
import com.belbevio.muse.desktop.ui.tradition.orderlist.TraditionOrderListFragment;
import com.belbevio.muse.desktop.ui.tradition.playlist.TraditionPlayListFragment;
import com.belbevio.muse.desktop.ui.tradition.quicksearch.TraditionQuickSearchFragment;
import com.belbevio.muse.desktop.ui.tradition.rank.TraditionRankFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.TraditionSettingsFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.network.ethernet.TraditionEthernetFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.network.wifi.TraditionWifiFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.screen.TraditionSettingScreenFragment;
import com.belbevio.muse.desktop.ui.tradition.singerlist.TraditionSingerListFragment;
import com.belbevio.muse.desktop.ui.tradition.songlist.TraditionSongListFragment;
import com.belbevio.muse.desktop.ui.tradition.udiskplay.TraditionUDiskPlayFragment;
import java.util.Map;

import okhttp3.CookieJar;

/**
 * Application-wide dependency graph. Each field holds one dependency behind a provider or factory,
 * and the nested classes build the per-activity and per-fragment components that read from these
 * fields through AppComponent2.this.
 */
public final class AppComponent2 implements AppComponent {
    private Application application;
    /**
     * The three subcomponent factory providers below hand out a fresh builder for MainActivity,
     * the inject target and AgeTestActivity, so each activity instance gets its own component.
     */
    private Provider<BindMainActivity.FragmentsComponent.MainActivitySubcomponentFactory> mainActivitySubcomponentFactoryProvider;
    private Provider<BindInjectTarget.InjectTargetSubcomponent.Builder> injectTargetBuilderProvider;
    private Provider<BindAgeTestActivity.AgeTestActivitySubcomponent.AgeTestActivitySubcomponentFactory> ageTestActivitySubcomponentFactoryProvider;
    private Provider<Application> applicationProvider;
    private Provider<Gson> jsonParserProvider;
    private Provider<com.belbevio.muse.desktop.db.DesktopDataStore> databaseProvider;
    private Provider<DeviceServiceManager> deviceServiceManagerProvider;
    private Provider<CookieJar> cookieJarProvider;
    private Provider<PlayerManager> playerManagerProvider;
    private Provider<TrustAllCertsManager> trustAllCertsManagerProvider;
    private HttpLoggingInterceptorFactory httpLoggingInterceptorFactory;
    private Provider<SkinPackageDao> skinPackageDaoProvider;
    private Provider<ServiceContext> serviceContextProvider;
    private Provider<PlayerManager2> playerManager2Provider;
    private Provider<com.belbevio.muse.desktop.network.httpserver.HttpServerManager> httpServerManagerProvider;
    private Provider<LocalServerManager> zeroconfManagerProvider;
    private Provider<DbApi> dbApiProvider;
    private Provider<StorageDeviceManager> storageDeviceManagerProvider;
    private Provider<LicenseViewModel> licenseViewModelProvider;
    private Provider<VolumeManager2> volumeManager2Provider;
    private Provider<DisplayController> displayControllerProvider;
    private Provider<VodStateController> vodStateControllerProvider;
    private Provider<MediaManager> mediaManagerProvider;
    private Provider<com.belbevio.muse.desktop.ui.video.VideoController> videoControllerProvider;
    private Provider<VideoBroadcastManager> videoBroadcastManagerProvider;
    private Provider<ErrorMessages> errorMessagesProvider;
    private Provider<KeyCtrlManager> keyCtrlManagerProvider;
    private Provider<MainCtrlView> mainCtrlViewProvider;
    private Provider<ManagerServiceClient> managerServiceClientProvider;
    private Provider<AppStoreManager> appStoreManagerProvider;
    private Provider<UiController> uiControllerProvider;
    private Provider<AudioEqController> audioEqControllerProvider;
    private Provider<EftVolumeManager> eftVolumeManagerProvider;
    private Provider<MicSoundDetector> micSoundDetectorProvider;
    private Provider<RoomStateController> roomStateControllerProvider;
    private Provider<com.belbevio.muse.desktop.feature.ai.AiManager> aiManagerProvider;
    private Provider<SongScoreManager> songScoreManagerProvider;
    private Provider<OttMainPresenter> ottMainPresenterProvider;
    private Provider<MicManager> micManagerProvider;
    private Provider<MarqueesService> marqueesServiceProvider;
    private Provider<MarqueeController> marqueeControllerProvider;
    private Provider<DiscoPlayManager> discoPlayManagerProvider;
    private Provider<ReportService> reportServiceProvider;
    private Provider<UDiskPlayManager> uDiskPlayManagerProvider;
    private ServiceModuleFactory serviceModuleFactory;
    private Provider<com.belbevio.muse.desktop.feature.ai.MiTokenManager> miTokenManagerProvider;
    private MainModuleFactory mainModuleFactory;
    private Provider<AiPreferences> aiPreferencesProvider;
    private Provider<RoomController> roomControllerProvider;
    private Provider<DataRepository> dataRepositoryProvider;
    private Provider<LanguageManager> languageManagerProvider;
    private Provider<TitanManager> titanManagerProvider;
    private Provider<LicenseRepository> licenseRepositoryProvider;
    private Provider<MediaRepository> mediaRepositoryProvider;
    private PubPlayServiceFactory pubPlayServiceFactory;

    /**
     * Builder for the AgeTestActivity component. The activity must be passed in through O000000o
     * before build() or O00000Oo() is called; otherwise building fails.
     */
    private final class AgeTestActivityComponentBuilder extends BindAgeTestActivity.AgeTestActivitySubcomponent.AgeTestActivitySubcomponentFactory {
        private AgeTestActivity activity;

        public BindAgeTestActivity.AgeTestActivitySubcomponent build() {
            // A builder that was never given its activity throws an IllegalStateException naming
            // the missing type, for example "com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity must
            // be set", rather than creating a component with a null activity.
            if (activity == null) {
                throw new IllegalStateException(AgeTestActivity.class.getCanonicalName() + " must be set");
            }
            return new AgeTestActivityComponent(this);
        }

        @Override
        public void O000000o(AgeTestActivity activity) {
            // The activity is stored as whatever bvf.O000000o returns, so this value, not the raw
            // argument, is what build() checks.
            this.activity = Preconditions.O000000o(activity);
        }

        @Override
        public AndroidInjector O00000Oo() {
            return build();
        }
    }

    /**
     * Builder for the MainActivity component. It follows the same contract as the AgeTestActivity
     * builder: set the activity with O000000o first, then build.
     */
    private final class MainActivityComponentBuilder extends BindMainActivity.FragmentsComponent.MainActivitySubcomponentFactory {
        private MainActivity activity;

        public BindMainActivity.FragmentsComponent build() {
            if (activity == null) {
                throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
            }
            return new MainActivityComponent(this);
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
     * Component scoped to one MainActivity. It owns the builder providers for every fragment type
     * hosted in that activity and maps each fragment class to its builder.
     */
    private final class MainActivityComponent implements BindMainActivity.FragmentsComponent {

        private final class AudioConfigFragmentComponent implements BindAudioConfigFragment.AudioConfigFragmentSubcomponent {
            /**
             * The builder is not read here; the fragment gets all its dependencies from the
             * enclosing AppComponent2.
             */
            private AudioConfigFragmentComponent(AudioConfigFragmentComponentBuilder builder) {}

            /**
             * Fills the fragment's injected members and returns the same instance. The base-class
             * members (view model factory, key control manager) are set before the
             * AudioConfigFragment-specific ones (volume view model, video controller).
             */
            private AudioConfigFragment injectAudioConfigFragment(AudioConfigFragment fragment) {
                // Each provider is asked for its value at the moment of injection, so the fragment
                // receives whatever instance the provider yields at that time. The cast throws
                // ClassCastException if that value is not a ViewModelProvider.Factory.
                com.belbevio.muse.desktop.ui.base.BaseFragmentMembersInjector.injectViewModelFactory(fragment,
                        (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.base.BaseFragmentMembersInjector.injectKeyCtrlManager(fragment,
                        AppComponent2.this.keyCtrlManagerProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigFragmentMembersInjector.injectVolumeViewModel(fragment,
                        AppComponent2.this.volumeViewModelProvider.O00000Oo());
                com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigFragmentMembersInjector.injectVideoController(fragment,
                        AppComponent2.this.videoControllerProvider.O00000Oo());
                return fragment;
            }

            @Override
            public void O000000o(AudioConfigFragment fragment) {
                injectAudioConfigFragment(fragment);
            }
        }

        /**
         * Builder for the AppStoreFragment component. The fragment must be set through O000000o
         * before build(); otherwise an IllegalStateException naming AppStoreFragment is thrown.
         */
        private final class AppStoreFragmentComponentBuilder extends BindAppStoreFragment.AppStoreFragmentSubcomponent.Builder {
            private AppStoreFragment fragment;

            public BindAppStoreFragment.AppStoreFragmentSubcomponent build() {
                if (fragment == null) {
                    throw new IllegalStateException(AppStoreFragment.class.getCanonicalName() + " must be set");
                }
                return new AppStoreFragmentComponent(this);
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
        /**
         * One builder provider per fragment type. Every one of these fields must be assigned
         * before fragmentInjectorFactories() runs, because that method copies the current field
         * values into the map.
         */
        private Provider<BindTraditionAppStoreFragment.TraditionAppStoreFragmentSubcomponent.Builder> traditionAppStoreFragmentBuilderProvider;
        private Provider<BindOttActivateSerialNoFragment.OttActivateSerialNoFragmentSubcomponent.Builder> ottActivateSerialNoFragmentBuilderProvider;
        private Provider<BindOttUserMvFragment.OttUserMvFragmentSubcomponent.Builder> ottUserMvFragmentBuilderProvider;
        private Provider<BindOttEthernetFragment.OttEthernetFragmentSubcomponent.Builder> ottEthernetFragmentBuilderProvider;
        private Provider<BindTraditionWifiFragment.TraditionWifiFragmentSubcomponent.Builder> traditionWifiFragmentBuilderProvider;
        private Provider<BindTraditionEthernetFragment.TraditionEthernetFragmentSubcomponent.Builder> traditionEthernetFragmentBuilderProvider;
        private Provider<BindOttUdiskAddSongFragment.OttUdiskAddSongFragmentSubcomponent.Builder> ottUdiskAddSongFragmentBuilderProvider;
        private Provider<BindOttSettingPubPlayFragment.OttSettingPubPlayFragmentSubcomponent.Builder> ottSettingPubPlayFragmentBuilderProvider;
        private Provider<BindOttSongListRecommendFragment.OttSongListRecommendFragmentSubcomponent.Builder> ottSongListRecommendFragmentBuilderProvider;
        private Provider<BindOttAddPubPlayFragment.OttAddPubPlayFragmentSubcomponent.Builder> ottAddPubPlayFragmentBuilderProvider;
        private Provider<BindTvDisplayModeFragment.TvDisplayModeFragmentSubcomponent.Builder> tvDisplayModeFragmentBuilderProvider;
        private Provider<BindTabsTraditionHomePagerFragment.TabsTraditionHomePagerFragmentSubcomponent.Builder> tabsTraditionHomePagerFragmentBuilderProvider;
        private Provider<BindTabsTraditionMainFragment.TabsTraditionMainFragmentSubcomponent.Builder> tabsTraditionMainFragmentBuilderProvider;
        private Provider<BindTabsTraditionAppStoreFragment.TabsTraditionAppStoreFragmentSubcomponent.Builder> tabsTraditionAppStoreFragmentBuilderProvider;
        private Provider<BindTabsTraditionSettingsFragment.TabsTraditionSettingsFragmentSubcomponent.Builder> tabsTraditionSettingsFragmentBuilderProvider;
        private Provider<BindTabsTraditionQuickSearchFragment.TabsTraditionQuickSearchFragmentSubcomponent.Builder> tabsTraditionQuickSearchFragmentBuilderProvider;
        private Provider<BindTabsTraditionSongListFragment.TabsTraditionSongListFragmentSubcomponent.Builder> tabsTraditionSongListFragmentBuilderProvider;
        private Provider<BindTabsTraditionPlayListFragment.TabsTraditionPlayListFragmentSubcomponent.Builder> tabsTraditionPlayListFragmentBuilderProvider;
        private Provider<BindTabsTraditionRankFragment.TabsTraditionRankFragmentSubcomponent.Builder> tabsTraditionRankFragmentBuilderProvider;
        private Provider<BindTabsTraditionWifiFragment.TabsTraditionWifiFragmentSubcomponent.Builder> tabsTraditionWifiFragmentBuilderProvider;
        private Provider<BindTabsTraditionEthernetFragment.TabsTraditionEthernetFragmentSubcomponent.Builder> tabsTraditionEthernetFragmentBuilderProvider;
        private Provider<BindTabsTraditionSettingScreenFragment.TabsTraditionSettingScreenFragmentSubcomponent.Builder> tabsTraditionSettingScreenFragmentBuilderProvider;
        private Provider<BindOttGiftCodeExchangeFragment.OttGiftCodeExchangeFragmentSubcomponent.Builder> ottGiftCodeExchangeFragmentBuilderProvider;
        private Provider<BindOttConnectAgentNearExpiredFragment.OttConnectAgentNearExpiredFragmentSubcomponent.Builder> ottConnectAgentNearExpiredFragmentBuilderProvider;
        private Provider<BindTabsTraditionDiscoFragment.TabsTraditionDiscoFragmentSubcomponent.Builder> tabsTraditionDiscoFragmentBuilderProvider;
        private Provider<BindPaysingRechargeFragment.PaysingRechargeFragmentSubcomponent.Builder> paysingRechargeFragmentBuilderProvider;
        private Provider<BindOttGiftCodeLicenseFragment.OttGiftCodeLicenseFragmentSubcomponent.Builder> ottGiftCodeLicenseFragmentBuilderProvider;
        private Provider<BindOttDiscoFragment.OttDiscoFragmentSubcomponent.Builder> ottDiscoFragmentBuilderProvider;
        private Provider<BindTraditionDiscoFragment.TraditionDiscoFragmentSubcomponent.Builder> traditionDiscoFragmentBuilderProvider;
        private Provider<BindVipExperienceFragment.VipExperienceFragmentSubcomponent.Builder> vipExperienceFragmentBuilderProvider;
        private Provider<BindAudioConfigFragment.AudioConfigFragmentSubcomponent.Builder> audioConfigFragmentBuilderProvider;
        private Provider<BindOttSettingMarqueeFragment.OttSettingMarqueeFragmentSubcomponent.Builder> ottSettingMarqueeFragmentBuilderProvider;
        private Provider<BindOttUDiskPlayFragment.OttUDiskPlayFragmentSubcomponent.Builder> ottUDiskPlayFragmentBuilderProvider;
        private Provider<BindTabsTraditionUDiskPlayFragment.TabsTraditionUDiskPlayFragmentSubcomponent.Builder> tabsTraditionUDiskPlayFragmentBuilderProvider;
        private Provider<BindTraditionUDiskPlayFragment.TraditionUDiskPlayFragmentSubcomponent.Builder> traditionUDiskPlayFragmentBuilderProvider;
        private Provider<BindOttConnectAgentFragment.OttConnectAgentFragmentSubcomponent.Builder> ottConnectAgentFragmentBuilderProvider;
        private Provider<BindOttExpiredFragment.OttExpiredFragmentSubcomponent.Builder> ottExpiredFragmentBuilderProvider;
        private Provider<BindOttAudioSyncFragment.OttAudioSyncFragmentSubcomponent.Builder> ottAudioSyncFragmentBuilderProvider;
        private Provider<BindOttSdkDnsSettingFragment.OttSdkDnsSettingFragmentSubcomponent.Builder> ottSdkDnsSettingFragmentBuilderProvider;
        private Provider<BindTabsTraditionSingerListFragment.TabsTraditionSingerListFragmentSubcomponent.Builder> tabsTraditionSingerListFragmentBuilderProvider;
        private Provider<BindTraditionSettingScreenFragment.TraditionSettingScreenFragmentSubcomponent.Builder> traditionSettingScreenFragmentBuilderProvider;
        private Provider<BindTraditionQuickSearchFragment.TraditionQuickSearchFragmentSubcomponent.Builder> traditionQuickSearchFragmentBuilderProvider;
        private Provider<BindTraditionPlayListFragment.TraditionPlayListFragmentSubcomponent.Builder> traditionPlayListFragmentBuilderProvider;

        /**
         * initialize(builder) assigns the builder provider fields. It runs in the constructor so
         * that no method can read them while they are still null.
         */
        private MainActivityComponent(AppComponent2.MainActivityComponentBuilder builder) {
            initialize(builder);
        }

        /**
         * Maps each fragment class to the provider of its injector builder. Keys are exact
         * classes, so a fragment subclass that is not listed here has no entry of its own. Each
         * fragment class appears once in the chain.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.b<? extends Fragment>>> fragmentInjectorFactories() {
            // The 71 passed first equals the number of class/provider pairs chained after it (71
            // pairs, from HomeTplFragment through OttSdkDnsSettingFragment). Adding or removing a
            // fragment here should change this number to match. The final no-argument O000000o()
            // turns the accumulated pairs into the returned map.
            return MapBuilder.O000000o(71).O000000o(HomeTplFragment.class, homeTplFragmentBuilderProvider)
                    .O000000o(OttLaunchFragment.class, ottLaunchFragmentBuilderProvider).O000000o(OttMainFragment.class, ottMainFragmentBuilderProvider)
                    .O000000o(OttSingerListFragment.class, ottSingerListFragmentBuilderProvider).O000000o(OttSongListFragment.class, ottSongListFragmentBuilderProvider)
                    .O000000o(OttPlayListFragment.class, ottPlayListFragmentBuilderProvider).O000000o(OttRankFragment.class, ottRankFragmentBuilderProvider)
                    .O000000o(OttQuickSearchFragment.class, ottQuickSearchFragmentBuilderProvider).O000000o(OttOrderListFragment.class, ottOrderListFragmentBuilderProvider)
                    .O000000o(OttSettingsFragment.class, ottSettingsFragmentBuilderProvider).O000000o(OttWifiFragment.class, ottWifiFragmentBuilderProvider)
                    .O000000o(OttHomePagerFragment.class, ottHomePagerFragmentBuilderProvider).O000000o(OttRechargeFragment.class, ottRechargeFragmentBuilderProvider)
                    .O000000o(OttLicenseInfoFragment.class, ottLicenseInfoFragmentBuilderProvider)
                    .O000000o(OttRechargeSuccessFragment.class, ottRechargeSuccessFragmentBuilderProvider).O000000o(OttActivateFragment.class, ottActivateFragmentBuilderProvider)
                    .O000000o(NoNetworkDialogFragment.class, noNetworkDialogFragmentBuilderProvider).O000000o(AppStoreFragment.class, appStoreFragmentBuilderProvider)
                    .O000000o(OttSettingScreenFragment.class, ottSettingScreenFragmentBuilderProvider).O000000o(TraditionMainFragment.class, traditionMainFragmentBuilderProvider)
                    .O000000o(TraditionHomePagerFragment.class, traditionHomePagerFragmentBuilderProvider)
                    .O000000o(KtvTraditionHomePagerFragment.class, ktvTraditionHomePagerFragmentBuilderProvider)
                    .O000000o(TraditionSongListFragment.class, traditionSongListFragmentBuilderProvider)
                    .O000000o(TraditionSingerListFragment.class, traditionSingerListFragmentBuilderProvider)
                    .O000000o(TraditionQuickSearchFragment.class, traditionQuickSearchFragmentBuilderProvider)
                    .O000000o(TraditionPlayListFragment.class, traditionPlayListFragmentBuilderProvider).O000000o(TraditionRankFragment.class, traditionRankFragmentBuilderProvider)
                    .O000000o(TraditionOrderListFragment.class, traditionOrderListFragmentBuilderProvider)
                    .O000000o(TraditionSettingsFragment.class, traditionSettingsFragmentBuilderProvider)
                    .O000000o(TraditionSettingScreenFragment.class, traditionSettingScreenFragmentBuilderProvider)
                    .O000000o(TraditionAppStoreFragment.class, traditionAppStoreFragmentBuilderProvider).O000000o(OttNetworkTestFragment.class, ottNetworkTestFragmentBuilderProvider)
                    .O000000o(OttActivateSerialNoFragment.class, ottActivateSerialNoFragmentBuilderProvider).O000000o(OttUserMvFragment.class, ottUserMvFragmentBuilderProvider)
                    .O000000o(TraditionWifiFragment.class, traditionWifiFragmentBuilderProvider).O000000o(TraditionEthernetFragment.class, traditionEthernetFragmentBuilderProvider)
                    .O000000o(OttEthernetFragment.class, ottEthernetFragmentBuilderProvider).O000000o(OttUdiskAddSongFragment.class, ottUdiskAddSongFragmentBuilderProvider)
                    .O000000o(OttSongListRecommendFragment.class, ottSongListRecommendFragmentBuilderProvider)
                    .O000000o(OttSettingPubPlayFragment.class, ottSettingPubPlayFragmentBuilderProvider).O000000o(OttAddPubPlayFragment.class, ottAddPubPlayFragmentBuilderProvider)
                    .O000000o(TvDisplayModeFragment.class, tvDisplayModeFragmentBuilderProvider).O000000o(TabsTraditionMainFragment.class, tabsTraditionMainFragmentBuilderProvider)
                    .O000000o(TabsTraditionHomePagerFragment.class, tabsTraditionHomePagerFragmentBuilderProvider)
                    .O000000o(TabsTraditionAppStoreFragment.class, tabsTraditionAppStoreFragmentBuilderProvider)
                    .O000000o(TabsTraditionSettingsFragment.class, tabsTraditionSettingsFragmentBuilderProvider)
                    .O000000o(TabsTraditionSongListFragment.class, tabsTraditionSongListFragmentBuilderProvider)
                    .O000000o(TabsTraditionSingerListFragment.class, tabsTraditionSingerListFragmentBuilderProvider)
                    .O000000o(TabsTraditionQuickSearchFragment.class, tabsTraditionQuickSearchFragmentBuilderProvider)
                    .O000000o(TabsTraditionPlayListFragment.class, tabsTraditionPlayListFragmentBuilderProvider)
                    .O000000o(TabsTraditionRankFragment.class, tabsTraditionRankFragmentBuilderProvider)
                    .O000000o(TabsTraditionEthernetFragment.class, tabsTraditionEthernetFragmentBuilderProvider)
                    .O000000o(TabsTraditionWifiFragment.class, tabsTraditionWifiFragmentBuilderProvider)
                    .O000000o(TabsTraditionSettingScreenFragment.class, tabsTraditionSettingScreenFragmentBuilderProvider)
                    .O000000o(OttGiftCodeExchangeFragment.class, ottGiftCodeExchangeFragmentBuilderProvider)
                    .O000000o(OttGiftCodeLicenseFragment.class, ottGiftCodeLicenseFragmentBuilderProvider)
                    .O000000o(PaysingRechargeFragment.class, paysingRechargeFragmentBuilderProvider).O000000o(OttDiscoFragment.class, ottDiscoFragmentBuilderProvider)
                    .O000000o(TraditionDiscoFragment.class, traditionDiscoFragmentBuilderProvider).O000000o(TabsTraditionDiscoFragment.class, tabsTraditionDiscoFragmentBuilderProvider)
                    .O000000o(AudioConfigFragment.class, audioConfigFragmentBuilderProvider).O000000o(VipExperienceFragment.class, vipExperienceFragmentBuilderProvider)
                    .O000000o(OttSettingMarqueeFragment.class, ottSettingMarqueeFragmentBuilderProvider).O000000o(OttUDiskPlayFragment.class, ottUDiskPlayFragmentBuilderProvider)
                    .O000000o(TraditionUDiskPlayFragment.class, traditionUDiskPlayFragmentBuilderProvider)
                    .O000000o(TabsTraditionUDiskPlayFragment.class, tabsTraditionUDiskPlayFragmentBuilderProvider)
                    .O000000o(OttConnectAgentFragment.class, ottConnectAgentFragmentBuilderProvider)
                    .O000000o(OttConnectAgentNearExpiredFragment.class, ottConnectAgentNearExpiredFragmentBuilderProvider)
                    .O000000o(OttAudioSyncFragment.class, ottAudioSyncFragmentBuilderProvider).O000000o(OttExpiredFragment.class, ottExpiredFragmentBuilderProvider)
                    .O000000o(OttSdkDnsSettingFragment.class, ottSdkDnsSettingFragmentBuilderProvider).O000000o();
        }
    }
}
