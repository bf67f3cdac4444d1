package com.belbevio.muse.desktop;
import dagger.android.AndroidInjector;
import dagger.internal.MapBuilder;
import javax.inject.Provider;
import android.app.Application;

import androidx.fragment.app.Fragment;

import com.belbevio.muse.desktop.db.AppDatabase;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.ai.AiManager;
import com.belbevio.muse.desktop.feature.ai.MiTokenManager;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.feature.template.TemplateLoader;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.ui.base.main.home.tpl.HomeTplFragment;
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
import com.belbevio.muse.desktop.ui.video.VideoController;
import java.util.Map;

import okhttp3.CookieJar;

/**
 * This component keeps one field for each dependency it can hand out. Most are wrapped in
 * ccb<...>, while a few factories are held directly as plain references.
 */
public final class AppComponent2 implements AppComponent {
    /**
     * The Application is stored twice: once as this plain field and once wrapped in
     * applicationProvider. Both have to refer to the same instance, or code reading either field
     * could see different application objects.
     */
    private Application application;
    /**
     * These three fields hold the builders for the activity- and service-level subcomponents. The
     * fragment-level builders are kept inside those subcomponents, not on this class.
     */
    private Provider<LaunchActivityModule.LaunchActivitySubcomponent.Builder> launchActivityBuilderProvider;
    private Provider<MlsServiceBindingBaseModule.MlsServiceBindingBaseSubcomponent.Builder> mlsServiceBindingBaseBuilderProvider;
    private Provider<AgeTestActivityModule.AgeTestActivitySubcomponent.Builder> ageTestActivityBuilderProvider;
    private Provider<Application> applicationProvider;
    private Provider<sy> gsonProvider;
    private Provider<DesktopDataStore> desktopDataStoreProvider;
    private Provider<DeviceServiceManager> deviceServiceManagerProvider;
    private Provider<CookieJar> cookieJarProvider;
    private Provider<PlayerManager> playerManagerProvider;
    private Provider<TrustAllCertsManager> trustAllCertsManagerProvider;
    /**
     * This factory is held directly and not wrapped in ccb<...>, unlike the surrounding fields.
     * Code that reads it uses the object itself, not a ccb around it.
     */
    private HttpLoggingInterceptorFactory httpLoggingInterceptorFactory;
    private Provider<SkinPackageDao> skinPackageDaoProvider;
    private Provider<LightCtrl> lightCtrlProvider;
    private Provider<MuseHttpClient> museHttpClientProvider;
    private Provider<SystemCtrlManager> systemCtrlManagerProvider;
    private Provider<AppDatabase> appDatabaseProvider;
    private Provider<DeviceIdManager> deviceIdManagerProvider;
    private Provider<TemplateLoader> templateLoaderProvider;
    private Provider<SkinPackageRepository> skinPackageRepositoryProvider;
    private Provider<SkinManager> skinManagerProvider;
    private Provider<SysConfigManager> sysConfigManagerProvider;
    private Provider<StoreMaterialManager> storeMaterialManagerProvider;
    private Provider<OrderMediaDao> orderMediaDaoProvider;
    private Provider<SongLanguageProvider> songLanguageProviderProvider;
    private Provider<PubPlaySongPlaylist> pubPlaySongPlaylistProvider;
    private Provider<LocalMovieService> localMovieServiceProvider;
    private Provider<LicenseDao> licenseDaoProvider;
    private Provider<QrcodeViewModel> qrcodeViewModelProvider;
    private Provider<ServiceContext> serviceContextProvider;
    private Provider<PlayerManager2> playerManager2Provider;
    private Provider<HttpServerManager> httpServerManagerProvider;
    private Provider<LocalServerManager> zeroconfManagerProvider;
    private Provider<DbApi> dbApiProvider;
    private Provider<StorageDeviceManager> storageDeviceManagerProvider;
    private Provider<LicenseViewModel> licenseViewModelProvider;
    private Provider<VolumeManager2> volumeManager2Provider;
    private Provider<DisplayController> displayControllerProvider;
    private Provider<VodStateController> vodStateControllerProvider;
    private Provider<MediaManager> mediaManagerProvider;
    private Provider<VideoController> videoControllerProvider;
    private Provider<VideoBroadcastManager> videoBroadcastManagerProvider;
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
    private Provider<AiManager> aiManagerProvider;
    private Provider<SongScoreManager> songScoreManagerProvider;
    private Provider<OttMainPresenter> ottMainPresenterProvider;
    private Provider<MicManager> micManagerProvider;
    private Provider<MarqueesService> marqueesServiceProvider;
    private Provider<MarqueeController> marqueeControllerProvider;
    private Provider<DiscoPlayManager> discoPlayManagerProvider;
    private Provider<ReportService> reportServiceProvider;
    private Provider<UDiskPlayManager> uDiskPlayManagerProvider;
    /**
     * This field, together with mainModuleFactory and pubPlayServiceFactory, is stored as a plain
     * factory reference rather than a ccb-wrapped value.
     */
    private ServiceModuleFactory serviceModuleFactory;
    private Provider<MiTokenManager> miTokenManagerProvider;
    private MainModuleFactory mainModuleFactory;
    private Provider<AiPreferences> aiPreferencesProvider;
    private Provider<RoomController> roomControllerProvider;
    private Provider<RoomServiceCtrl> roomServiceCtrlProvider;
    private Provider<LanguageManager> languageManagerProvider;
    private Provider<TitanManager> titanManagerProvider;
    private Provider<LicenseRepository> licenseRepositoryProvider;
    private Provider<MediaRepository> mediaRepositoryProvider;
    private PubPlayServiceFactory pubPlayServiceFactory;

    /**
     * This is a non-static inner class, so each instance keeps a reference to its enclosing
     * AppComponent2 and can read the component-wide fields declared above. It cannot be created
     * without an outer instance.
     */
    private final class AgeTestActivitySubcomponentImpl implements AgeTestActivityModule.AgeTestActivitySubcomponent {
        /**
         * Each field here holds the builder for one fragment's subcomponent. These fields feed
         * only fragmentProviderMap below, where each one is paired with its fragment class.
         */
        private Provider<HomeTplFragmentModule.HomeTplFragmentSubcomponent.Builder> homeTplFragmentBuilderProvider;
        private Provider<OttMainFragmentModule.OttMainFragmentSubcomponent.Builder> ottMainFragmentBuilderProvider;
        private Provider<OttLaunchFragmentModule.OttLaunchFragmentSubcomponent.Builder> ottLaunchFragmentBuilderProvider;
        private Provider<OttSingerListFragmentModule.OttSingerListFragmentSubcomponent.Builder> ottSingerListFragmentBuilderProvider;
        private Provider<OttSongListFragmentModule.OttSongListFragmentSubcomponent.Builder> ottSongListFragmentBuilderProvider;
        private Provider<OttPlayListFragmentModule.OttPlayListFragmentSubcomponent.Builder> ottPlayListFragmentBuilderProvider;
        private Provider<OttRankFragmentModule.OttRankFragmentSubcomponent.Builder> ottRankFragmentBuilderProvider;
        private Provider<OttOrderListFragmentModule.OttOrderListFragmentSubcomponent.Builder> ottOrderListFragmentBuilderProvider;
        private Provider<OttQuickSearchFragmentModule.OttQuickSearchFragmentSubcomponent.Builder> ottQuickSearchFragmentBuilderProvider;
        private Provider<OttSettingsFragmentModule.OttSettingsFragmentSubcomponent.Builder> ottSettingsFragmentBuilderProvider;
        private Provider<OttWifiFragmentModule.OttWifiFragmentSubcomponent.Builder> ottWifiFragmentBuilderProvider;
        private Provider<OttActivateFragmentModule.OttActivateFragmentSubcomponent.Builder> ottActivateFragmentBuilderProvider;
        private Provider<OttRechargeFragmentModule.OttRechargeFragmentSubcomponent.Builder> ottRechargeFragmentBuilderProvider;
        private Provider<OttHomePagerFragmentModule.OttHomePagerFragmentSubcomponent.Builder> ottHomePagerFragmentBuilderProvider;
        private Provider<OttLicenseInfoFragmentModule.OttLicenseInfoFragmentSubcomponent.Builder> ottLicenseInfoFragmentBuilderProvider;
        private Provider<OttRechargeSuccessFragmentModule.OttRechargeSuccessFragmentSubcomponent.Builder> ottRechargeSuccessFragmentBuilderProvider;
        private Provider<AppStoreFragmentModule.AppStoreFragmentSubcomponent.Builder> appStoreFragmentBuilderProvider;
        private Provider<NoNetworkDialogFragmentModule.NoNetworkDialogFragmentSubcomponent.Builder> noNetworkDialogFragmentBuilderProvider;
        private Provider<OttSettingScreenFragmentModule.OttSettingScreenFragmentSubcomponent.Builder> ottSettingScreenFragmentBuilderProvider;
        private Provider<TraditionMainFragmentModule.TraditionMainFragmentSubcomponent.Builder> traditionMainFragmentBuilderProvider;
        private Provider<KtvTraditionHomePagerFragmentModule.KtvTraditionHomePagerFragmentSubcomponent.Builder> ktvTraditionHomePagerFragmentBuilderProvider;
        private Provider<TraditionHomePagerFragmentModule.TraditionHomePagerFragmentSubcomponent.Builder> traditionHomePagerFragmentBuilderProvider;
        private Provider<TraditionSongListFragmentModule.TraditionSongListFragmentSubcomponent.Builder> traditionSongListFragmentBuilderProvider;
        private Provider<TraditionSingerListFragmentModule.TraditionSingerListFragmentSubcomponent.Builder> traditionSingerListFragmentBuilderProvider;
        private Provider<TraditionRankFragmentModule.TraditionRankFragmentSubcomponent.Builder> traditionRankFragmentBuilderProvider;
        private Provider<TraditionOrderListFragmentModule.TraditionOrderListFragmentSubcomponent.Builder> traditionOrderListFragmentBuilderProvider;
        private Provider<TraditionSettingsFragmentModule.TraditionSettingsFragmentSubcomponent.Builder> traditionSettingsFragmentBuilderProvider;
        private Provider<OttNetworkTestFragmentModule.OttNetworkTestFragmentSubcomponent.Builder> ottNetworkTestFragmentBuilderProvider;

        // Maps each fragment class to the provider of its injector factory.
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.b<? extends Fragment>>> fragmentProviderMap() {
            // The 71 passed here equals the number of entries chained below: 71 fragment classes,
            // from HomeTplFragment to OttSdkDnsSettingFragment. When an entry is added or removed,
            // this count should change with it so the two stay equal.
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
