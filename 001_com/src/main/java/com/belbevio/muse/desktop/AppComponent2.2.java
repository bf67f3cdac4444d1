package com.belbevio.muse.desktop;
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
    private ccb<LaunchActivityModule.LaunchActivitySubcomponent.Builder> launchActivityBuilderProvider;
    private ccb<MlsServiceBindingBaseModule.MlsServiceBindingBaseSubcomponent.Builder> mlsServiceBindingBaseBuilderProvider;
    private ccb<AgeTestActivityModule.AgeTestActivitySubcomponent.Builder> ageTestActivityBuilderProvider;
    private ccb<Application> applicationProvider;
    private ccb<sy> gsonProvider;
    private ccb<DesktopDataStore> desktopDataStoreProvider;
    private ccb<DeviceServiceManager> deviceServiceManagerProvider;
    private ccb<CookieJar> cookieJarProvider;
    private ccb<PlayerManager> playerManagerProvider;
    private ccb<TrustAllCertsManager> trustAllCertsManagerProvider;
    /**
     * This factory is held directly and not wrapped in ccb<...>, unlike the surrounding fields.
     * Code that reads it uses the object itself, not a ccb around it.
     */
    private HttpLoggingInterceptorFactory httpLoggingInterceptorFactory;
    private ccb<SkinPackageDao> skinPackageDaoProvider;
    private ccb<LightCtrl> lightCtrlProvider;
    private ccb<MuseHttpClient> museHttpClientProvider;
    private ccb<SystemCtrlManager> systemCtrlManagerProvider;
    private ccb<AppDatabase> appDatabaseProvider;
    private ccb<DeviceIdManager> deviceIdManagerProvider;
    private ccb<TemplateLoader> templateLoaderProvider;
    private ccb<SkinPackageRepository> skinPackageRepositoryProvider;
    private ccb<SkinManager> skinManagerProvider;
    private ccb<SysConfigManager> sysConfigManagerProvider;
    private ccb<StoreMaterialManager> storeMaterialManagerProvider;
    private ccb<OrderMediaDao> orderMediaDaoProvider;
    private ccb<SongLanguageProvider> songLanguageProviderProvider;
    private ccb<PubPlaySongPlaylist> pubPlaySongPlaylistProvider;
    private ccb<LocalMovieService> localMovieServiceProvider;
    private ccb<LicenseDao> licenseDaoProvider;
    private ccb<QrcodeViewModel> qrcodeViewModelProvider;
    private ccb<ServiceContext> serviceContextProvider;
    private ccb<PlayerManager2> playerManager2Provider;
    private ccb<HttpServerManager> httpServerManagerProvider;
    private ccb<ZeroconfManager> zeroconfManagerProvider;
    private ccb<DbApi> dbApiProvider;
    private ccb<StorageDeviceManager> storageDeviceManagerProvider;
    private ccb<LicenseViewModel> licenseViewModelProvider;
    private ccb<VolumeManager2> volumeManager2Provider;
    private ccb<DisplayController> displayControllerProvider;
    private ccb<VodStateController> vodStateControllerProvider;
    private ccb<MediaManager> mediaManagerProvider;
    private ccb<VideoController> videoControllerProvider;
    private ccb<VideoBroadcastManager> videoBroadcastManagerProvider;
    private ccb<ErrorMessages> errorMessagesProvider;
    private ccb<KeyCtrlManager> keyCtrlManagerProvider;
    private ccb<MainCtrlView> mainCtrlViewProvider;
    private ccb<ManagerServiceClient> managerServiceClientProvider;
    private ccb<AppStoreManager> appStoreManagerProvider;
    private ccb<SettingsNavigator> settingsNavigatorProvider;
    private ccb<AudioEqController> audioEqControllerProvider;
    private ccb<EftVolumeManager> eftVolumeManagerProvider;
    private ccb<MicSoundDetector> micSoundDetectorProvider;
    private ccb<RoomStateController> roomStateControllerProvider;
    private ccb<AiManager> aiManagerProvider;
    private ccb<SongScoreManager> songScoreManagerProvider;
    private ccb<OttMainPresenter> ottMainPresenterProvider;
    private ccb<MicManager> micManagerProvider;
    private ccb<MarqueesService> marqueesServiceProvider;
    private ccb<MarqueeController> marqueeControllerProvider;
    private ccb<DiscoPlayManager> discoPlayManagerProvider;
    private ccb<ReportService> reportServiceProvider;
    private ccb<UDiskPlayManager> uDiskPlayManagerProvider;
    /**
     * This field, together with mainModuleFactory and pubPlayServiceFactory, is stored as a plain
     * factory reference rather than a ccb-wrapped value.
     */
    private ServiceModuleFactory serviceModuleFactory;
    private ccb<MiTokenManager> miTokenManagerProvider;
    private MainModuleFactory mainModuleFactory;
    private ccb<AiPreferences> aiPreferencesProvider;
    private ccb<RoomController> roomControllerProvider;
    private ccb<RoomServiceCtrl> roomServiceCtrlProvider;
    private ccb<LanguageManager> languageManagerProvider;
    private ccb<TitanManager> titanManagerProvider;
    private ccb<LicenseRepository> licenseRepositoryProvider;
    private ccb<MediaRepository> mediaRepositoryProvider;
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
        private ccb<HomeTplFragmentModule.HomeTplFragmentSubcomponent.Builder> homeTplFragmentBuilderProvider;
        private ccb<OttMainFragmentModule.OttMainFragmentSubcomponent.Builder> ottMainFragmentBuilderProvider;
        private ccb<OttLaunchFragmentModule.OttLaunchFragmentSubcomponent.Builder> ottLaunchFragmentBuilderProvider;
        private ccb<OttSingerListFragmentModule.OttSingerListFragmentSubcomponent.Builder> ottSingerListFragmentBuilderProvider;
        private ccb<OttSongListFragmentModule.OttSongListFragmentSubcomponent.Builder> ottSongListFragmentBuilderProvider;
        private ccb<OttPlayListFragmentModule.OttPlayListFragmentSubcomponent.Builder> ottPlayListFragmentBuilderProvider;
        private ccb<OttRankFragmentModule.OttRankFragmentSubcomponent.Builder> ottRankFragmentBuilderProvider;
        private ccb<OttOrderListFragmentModule.OttOrderListFragmentSubcomponent.Builder> ottOrderListFragmentBuilderProvider;
        private ccb<OttQuickSearchFragmentModule.OttQuickSearchFragmentSubcomponent.Builder> ottQuickSearchFragmentBuilderProvider;
        private ccb<OttSettingsFragmentModule.OttSettingsFragmentSubcomponent.Builder> ottSettingsFragmentBuilderProvider;
        private ccb<OttWifiFragmentModule.OttWifiFragmentSubcomponent.Builder> ottWifiFragmentBuilderProvider;
        private ccb<OttActivateFragmentModule.OttActivateFragmentSubcomponent.Builder> ottActivateFragmentBuilderProvider;
        private ccb<OttRechargeFragmentModule.OttRechargeFragmentSubcomponent.Builder> ottRechargeFragmentBuilderProvider;
        private ccb<OttHomePagerFragmentModule.OttHomePagerFragmentSubcomponent.Builder> ottHomePagerFragmentBuilderProvider;
        private ccb<OttLicenseInfoFragmentModule.OttLicenseInfoFragmentSubcomponent.Builder> ottLicenseInfoFragmentBuilderProvider;
        private ccb<OttRechargeSuccessFragmentModule.OttRechargeSuccessFragmentSubcomponent.Builder> ottRechargeSuccessFragmentBuilderProvider;
        private ccb<AppStoreFragmentModule.AppStoreFragmentSubcomponent.Builder> appStoreFragmentBuilderProvider;
        private ccb<NoNetworkDialogFragmentModule.NoNetworkDialogFragmentSubcomponent.Builder> noNetworkDialogFragmentBuilderProvider;
        private ccb<OttSettingScreenFragmentModule.OttSettingScreenFragmentSubcomponent.Builder> ottSettingScreenFragmentBuilderProvider;
        private ccb<TraditionMainFragmentModule.TraditionMainFragmentSubcomponent.Builder> traditionMainFragmentBuilderProvider;
        private ccb<KtvTraditionHomePagerFragmentModule.KtvTraditionHomePagerFragmentSubcomponent.Builder> ktvTraditionHomePagerFragmentBuilderProvider;
        private ccb<TraditionHomePagerFragmentModule.TraditionHomePagerFragmentSubcomponent.Builder> traditionHomePagerFragmentBuilderProvider;
        private ccb<TraditionSongListFragmentModule.TraditionSongListFragmentSubcomponent.Builder> traditionSongListFragmentBuilderProvider;
        private ccb<TraditionSingerListFragmentModule.TraditionSingerListFragmentSubcomponent.Builder> traditionSingerListFragmentBuilderProvider;
        private ccb<TraditionRankFragmentModule.TraditionRankFragmentSubcomponent.Builder> traditionRankFragmentBuilderProvider;
        private ccb<TraditionOrderListFragmentModule.TraditionOrderListFragmentSubcomponent.Builder> traditionOrderListFragmentBuilderProvider;
        private ccb<TraditionSettingsFragmentModule.TraditionSettingsFragmentSubcomponent.Builder> traditionSettingsFragmentBuilderProvider;
        private ccb<OttNetworkTestFragmentModule.OttNetworkTestFragmentSubcomponent.Builder> ottNetworkTestFragmentBuilderProvider;

        // Maps each fragment class to the provider of its injector factory.
        private Map<Class<? extends Fragment>, ccb<buq.b<? extends Fragment>>> fragmentProviderMap() {
            // The 71 passed here equals the number of entries chained below: 71 fragment classes,
            // from HomeTplFragment to OttSdkDnsSettingFragment. When an entry is added or removed,
            // this count should change with it so the two stay equal.
            return bvc.O000000o(71).O000000o(HomeTplFragment.class, homeTplFragmentBuilderProvider)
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
