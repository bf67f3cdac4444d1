package com.belbevio.muse.desktop;

import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.ai.AiManager;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragmentHelper;
import com.belbevio.muse.desktop.ui.base.BaseFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.setting.displaymode.TvDisplayModeFragment;
import com.belbevio.muse.desktop.ui.ott.setting.displaymode.TvDisplayModeFragmentFieldSetter;
import com.belbevio.muse.desktop.ui.ott.setting.pubplay.OttAddPubPlayFragment;
import com.belbevio.muse.desktop.ui.ott.setting.pubplay.OttAddPubPlayFragmentFieldSetter;
import com.belbevio.muse.desktop.ui.ott.setting.pubplay.OttSettingPubPlayFragment;
import com.belbevio.muse.desktop.ui.ott.setting.pubplay.OttSettingPubPlayFragmentFieldSetter;
import com.belbevio.muse.desktop.ui.ott.setting.udisk.FragmentInjector;
import com.belbevio.muse.desktop.ui.ott.setting.udisk.OttUdiskAddSongFragment;
import com.belbevio.muse.desktop.ui.ott.songrecommend.OttSongListRecommendFragment;
import com.belbevio.muse.desktop.ui.ott.songrecommend.RecommendFragmentBinder;
import com.belbevio.muse.desktop.ui.tabsTradition.main.TabsTraditionMainFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainInjector;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.belbevio.muse.desktop.AndroidInjector;
import dagger.internal.DoubleCheck;
import com.belbevio.muse.desktop.Preconditions;
import javax.inject.Provider;

/**
 * Application-level component. It holds one Provider for each shared manager. Its nested activity
 * and fragment injectors read these providers through AppComponent2.this, so every fragment draws
 * its managers from this one set of providers.
 */
public final class AppComponent2 implements AppComponent {
  /**
   * Passed to fragments directly rather than read from applicationProvider.
   */
  private Application application;
  private Provider<MainActivityBuilderModule.FragmentsComponent.Builder> mainActivitySubcomponentBuilderProvider;
  private Provider<ServiceBuilderModule.ServiceSubcomponent.Builder> serviceSubcomponentBuilderProvider;
  private Provider<AgeTestActivityBuilderModule.AgeTestActivitySubcomponent.Builder> ageTestActivitySubcomponentBuilderProvider;
  private Provider<Application> applicationProvider;
  private Provider<DesktopDataStore> databaseProvider;
  private Provider<DeviceServiceManager> deviceServiceManagerProvider;
  private Provider<AudioDeviceManager> audioDeviceManagerProvider;
  private Provider<LightCtrl> lightCtrlProvider;
  private Provider<SystemCtrlManager> systemCtrlManagerProvider;
  private Provider<SysConfigManager> sysConfigManagerProvider;
  private Provider<SongQueueManager> songQueueManagerProvider;
  private Provider<PlayerManager2> playerManagerProvider;
  private Provider<LicenseViewModel> licenseViewModelProvider;
  private Provider<PlaybackController> playbackControllerProvider;
  private Provider<NetworkStateMonitor> networkStateMonitorProvider;
  private Provider<VodStateController> vodStateControllerProvider;
  private Provider<MediaLibraryScanner> mediaLibraryScannerProvider;
  private Provider<VideoController> videoProvider;
  private Provider<ErrorMessages> errorMessagesProvider;
  private Provider<KeyCtrlManager> keyCtrlManagerProvider;
  private Provider<DialogManager> dialogManagerProvider;
  private Provider<ManagerServiceClient> managerServiceClientProvider;
  private Provider<UserAccountManager> userAccountManagerProvider;
  private Provider<PageTracker> pageTrackerProvider;
  private Provider<AudioEqController> audioEqControllerProvider;
  private Provider<EftVolumeManager> eftVolumeManagerProvider;
  private Provider<MicSoundDetector> micSoundDetectorProvider;
  private Provider<RoomStateController> roomStateControllerProvider;
  private Provider<AiManager> aiFeatureProvider;
  private Provider<SongSyncManager> songSyncManagerProvider;
  private Provider<RoomController> roomControllerProvider;
  private Provider<LanguageManager> languageManagerProvider;
  private Provider<PlatformSigner> platformSignerProvider;
  private Provider<EffectorReporter> effectorReporterProvider;
  private Provider<UpgradeChecker> upgradeCheckerProvider;
  private Provider<SingerSimilarManager> singerSimilarManagerProvider;
  private Provider<PlaylistAdvertManager> playlistAdvertManagerProvider;
  private Provider<ChargeManager> chargeManagerProvider;
  private Provider<SongRecordManager> songRecordManagerProvider;
  private Provider<ImaxCommandReporter> imaxCommandReporterProvider;
  private Provider<MarketManager> marketManagerProvider;
  private Provider<HardwareMuteController> hardwareMuteControllerProvider;
  private Provider<CloudConfigManager> cloudConfigManagerProvider;
  private Provider<PlayerMonitor> playerMonitorProvider;
  private Provider<FireAlarmPlayer> fireAlarmPlayerProvider;
  private Provider<ViewModelFactory> viewModelFactoryProvider;
  private Provider<PubPlayManager> pubPlayManagerProvider;
  private Provider<MonitorUploader> monitorUploaderProvider;
  private Provider<ActivationManager> activationManagerProvider;
  private Provider<AiSongRepository> aiSongRepositoryProvider;
  private Provider<SwitchReceiver> switchReceiverProvider;
  private Provider<SongListManager> songListManagerProvider;
  private Provider<GhModuleHelper> ghModuleHelperProvider;
  private Provider<ScreenshotHelper> screenshotHelperProvider;

  private final class AgeTestActivityBuilder extends AgeTestActivityBuilderModule.AgeTestActivitySubcomponent.Builder {
    private AgeTestActivity activity;

    public AgeTestActivityBuilderModule.AgeTestActivitySubcomponent buildSubcomponent() {
      // Fails fast with the activity's class name when seedInstance was never called, so no
      // injector is built without a target.
      if (activity == null) {
        throw new IllegalStateException(AgeTestActivity.class.getCanonicalName() + " must be set");
      }
      return new AgeTestActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AgeTestActivity activity) {
      // A null activity is refused here. That leaves the null test in buildSubcomponent to catch
      // only a builder that was never seeded.
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public AndroidInjector build() {
      return buildSubcomponent();
    }
  }

  /**
   * Subcomponent for the main activity. Its fragment injectors hold no managers of their own; each
   * inject call reads the outer component's providers at that moment.
   */
  private final class MainActivitySubcomponent implements MainActivityBuilderModule.FragmentsComponent {
    private Provider<AppStoreFragmentModule.AppStoreFragmentSubcomponent.Builder> appStoreFragmentBuilderProvider;
    private Provider<OttExpiredFragmentModule.OttExpiredFragmentSubcomponent.Builder> ottExpiredFragmentBuilderProvider;
    private Provider<OttLaunchFragmentModule.OttLaunchFragmentSubcomponent.Builder> ottLaunchFragmentBuilderProvider;
    private Provider<OttMainFragmentModule.OttMainFragmentSubcomponent.Builder> ottMainFragmentBuilderProvider;
    private Provider<OttNetworkTestFragmentModule.OttNetworkTestFragmentSubcomponent.Builder> ottNetworkTestFragmentBuilderProvider;
    private Provider<OttPlayListFragmentModule.OttPlayListFragmentSubcomponent.Builder> ottPlayListFragmentBuilderProvider;
    private Provider<OttRechargeSuccessFragmentModule.OttRechargeSuccessFragmentSubcomponent.Builder> ottRechargeSuccessFragmentBuilderProvider;
    private Provider<OttSdkDnsSettingFragmentModule.OttSdkDnsSettingFragmentSubcomponent.Builder> ottSdkDnsSettingFragmentBuilderProvider;
    private Provider<OttSettingMarqueeFragmentModule.OttSettingMarqueeFragmentSubcomponent.Builder> ottSettingMarqueeFragmentBuilderProvider;
    private Provider<OttConnectAgentFragmentModule.OttConnectAgentFragmentSubcomponent.Builder> ottConnectAgentFragmentBuilderProvider;
    private Provider<TraditionRankFragmentModule.TraditionRankFragmentSubcomponent.Builder> traditionRankFragmentBuilderProvider;
    private Provider<OttAudioSyncFragmentModule.OttAudioSyncFragmentSubcomponent.Builder> ottAudioSyncFragmentBuilderProvider;
    private Provider<OttUdiskAddSongFragmentModule.OttUdiskAddSongFragmentSubcomponent.Builder> ottUdiskAddSongFragmentBuilderProvider;
    private Provider<OttSettingPubPlayFragmentModule.OttSettingPubPlayFragmentSubcomponent.Builder> ottSettingPubPlayFragmentBuilderProvider;
    private Provider<OttSongListRecommendFragmentModule.OttSongListRecommendFragmentSubcomponent.Builder> ottSongListRecommendFragmentBuilderProvider;
    private Provider<OttAddPubPlayFragmentModule.OttAddPubPlayFragmentSubcomponent.Builder> ottAddPubPlayFragmentBuilderProvider;
    private Provider<TvDisplayModeFragmentModule.TvDisplayModeFragmentSubcomponent.Builder> tvDisplayModeFragmentBuilderProvider;
    private Provider<TabsTraditionAppStoreFragmentModule.TabsTraditionAppStoreFragmentSubcomponent.Builder> tabsTraditionAppStoreFragmentBuilderProvider;
    private Provider<TabsTraditionDiscoFragmentModule.TabsTraditionDiscoFragmentSubcomponent.Builder> tabsTraditionDiscoFragmentBuilderProvider;
    private Provider<TabsTraditionSettingsFragmentModule.TabsTraditionSettingsFragmentSubcomponent.Builder> tabsTraditionSettingsFragmentBuilderProvider;
    private Provider<TabsTraditionHomePagerFragmentModule.TabsTraditionHomePagerFragmentSubcomponent.Builder> tabsTraditionHomePagerFragmentBuilderProvider;
    private Provider<TabsTraditionSongListFragmentModule.TabsTraditionSongListFragmentSubcomponent.Builder> tabsTraditionSongListFragmentBuilderProvider;
    private Provider<TabsTraditionQuickSearchFragmentModule.TabsTraditionQuickSearchFragmentSubcomponent.Builder> tabsTraditionQuickSearchFragmentBuilderProvider;
    private Provider<TabsTraditionSingerListFragmentModule.TabsTraditionSingerListFragmentSubcomponent.Builder> tabsTraditionSingerListFragmentBuilderProvider;
    private Provider<TabsTraditionWifiFragmentModule.TabsTraditionWifiFragmentSubcomponent.Builder> tabsTraditionWifiFragmentBuilderProvider;
    private Provider<TabsTraditionPlayListFragmentModule.TabsTraditionPlayListFragmentSubcomponent.Builder> tabsTraditionPlayListFragmentBuilderProvider;
    private Provider<TabsTraditionSettingScreenFragmentModule.TabsTraditionSettingScreenFragmentSubcomponent.Builder> tabsTraditionSettingScreenFragmentBuilderProvider;
    private Provider<TraditionEthernetFragmentModule.TraditionEthernetFragmentSubcomponent.Builder> traditionEthernetFragmentBuilderProvider;
    private Provider<TraditionAppStoreFragmentModule.TraditionAppStoreFragmentSubcomponent.Builder> traditionAppStoreFragmentBuilderProvider;
    private Provider<TraditionDiscoFragmentModule.TraditionDiscoFragmentSubcomponent.Builder> traditionDiscoFragmentBuilderProvider;
    private Provider<TraditionHomePagerFragmentModule.TraditionHomePagerFragmentSubcomponent.Builder> traditionHomePagerFragmentBuilderProvider;
    private Provider<TraditionMainFragmentModule.TraditionMainFragmentSubcomponent.Builder> traditionMainFragmentBuilderProvider;

    private final class TabsTraditionMainFragmentInjector implements TabsTraditionMainFragmentModule.TabsTraditionMainFragmentSubcomponent {
      /**
       * The builder only gates construction, and nothing is copied from it. inject() sets fields
       * on whichever fragment it is passed, not on the one seeded into the builder.
       */
      private TabsTraditionMainFragmentInjector(TabsTraditionMainFragmentBuilder builder) {}

      /**
       * Sets every injectable field of the fragment through static setters and returns the same
       * instance. The setters run in a fixed order: BaseFragmentInjector first, then
       * MainFragmentInjector, then OttMainFragmentBinder, then TraditionMainInjector.
       * ManagerServiceClient, SystemCtrlManager, SongRecordManager, PlaybackController and
       * RoomController each go to two different setters. Each of those calls asks the provider
       * again, so whether both fields share one instance depends on how that provider is scoped.
       */
      private TabsTraditionMainFragment injectTabsTraditionMainFragment(TabsTraditionMainFragment fragment) {
        BaseFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
        BaseFragmentInjector.setApplication(fragment, AppComponent2.this.application);
        // The video store gets a Lazy over videoProvider, which defers the provider call until the
        // first get(). The same provider is also read eagerly for setVideoController further down,
        // so videoProvider is called at least once during this injection regardless.
        BaseFragmentInjector.setVideoStore(fragment, DoubleCheck.lazy(AppComponent2.this.videoProvider));
        BaseFragmentInjector.setPageTracker(fragment, (PageTracker) AppComponent2.this.pageTrackerProvider.get());
        BaseFragmentInjector.setDialogManager(fragment, (DialogManager) AppComponent2.this.dialogManagerProvider.get());
        MainFragmentInjector.setDeviceServiceManager(fragment, (DeviceServiceManager) AppComponent2.this.deviceServiceManagerProvider.get());
        MainFragmentInjector.setEffectorReporter(fragment, (EffectorReporter) AppComponent2.this.effectorReporterProvider.get());
        MainFragmentInjector.setSysConfigManager(fragment, (SysConfigManager) AppComponent2.this.sysConfigManagerProvider.get());
        MainFragmentInjector.setManagerServiceClient(fragment, (ManagerServiceClient) AppComponent2.this.managerServiceClientProvider.get());
        MainFragmentInjector.setVodStateController(fragment, (VodStateController) AppComponent2.this.vodStateControllerProvider.get());
        MainFragmentInjector.setRoomController(fragment, (RoomController) AppComponent2.this.roomControllerProvider.get());
        MainFragmentInjector.setVideoController(fragment,
            (VideoController) AppComponent2.this.videoProvider.get());
        MainFragmentInjector.setScreenshotHelper(fragment, (ScreenshotHelper) AppComponent2.this.screenshotHelperProvider.get());
        MainFragmentInjector.setPlaybackController(fragment, (PlaybackController) AppComponent2.this.playbackControllerProvider.get());
        MainFragmentInjector.setPlayerManager(fragment, (PlayerManager2) AppComponent2.this.playerManagerProvider.get());
        MainFragmentInjector.setLightCtrl(fragment, (LightCtrl) AppComponent2.this.lightCtrlProvider.get());
        // ErrorMessages is wrapped in a Lazy here, while the U-disk fragment injector fetches it
        // eagerly. Here the provider is called at most once, on the Lazy's first get().
        MainFragmentInjector.setErrorMessages(fragment, DoubleCheck.lazy(AppComponent2.this.errorMessagesProvider));
        MainFragmentInjector.setLicenseViewModel(fragment, (LicenseViewModel) AppComponent2.this.licenseViewModelProvider.get());
        MainFragmentInjector.setSongRecordManager(fragment, (SongRecordManager) AppComponent2.this.songRecordManagerProvider.get());
        MainFragmentInjector.setEftVolumeManager(fragment, (EftVolumeManager) AppComponent2.this.eftVolumeManagerProvider.get());
        MainFragmentInjector.setSystemCtrlManager(fragment,
            (SystemCtrlManager) AppComponent2.this.systemCtrlManagerProvider.get());
        MainFragmentInjector.setMonitorUploader(fragment, (MonitorUploader) AppComponent2.this.monitorUploaderProvider.get());
        MainFragmentInjector.setFireAlarmPlayer(fragment, (FireAlarmPlayer) AppComponent2.this.fireAlarmPlayerProvider.get());
        MainFragmentInjector.setHardwareMuteController(fragment, (HardwareMuteController) AppComponent2.this.hardwareMuteControllerProvider.get());
        MainFragmentInjector.setRoomStateController(fragment, (RoomStateController) AppComponent2.this.roomStateControllerProvider.get());
        OttMainFragmentBinder.setUpgradeChecker(fragment, (UpgradeChecker) AppComponent2.this.upgradeCheckerProvider.get());
        // These dependencies are handed over as Lazy wrappers, so each provider runs only when the
        // fragment first calls get(), and later calls return that same instance. To make one of
        // them eager, the setter has to accept the instance instead of the Lazy.
        OttMainFragmentBinder.setSongQueueManager(fragment, DoubleCheck.lazy(AppComponent2.this.songQueueManagerProvider));
        OttMainFragmentBinder.setAiManager(fragment,
            (AiManager) AppComponent2.this.aiFeatureProvider.get());
        OttMainFragmentBinder.setAiSongRepository(fragment, (AiSongRepository) AppComponent2.this.aiSongRepositoryProvider.get());
        OttMainFragmentBinder.setAudioDeviceManager(fragment, DoubleCheck.lazy(AppComponent2.this.audioDeviceManagerProvider));
        OttMainFragmentBinder.setPlatformSigner(fragment, (PlatformSigner) AppComponent2.this.platformSignerProvider.get());
        OttMainFragmentBinder.setManagerServiceClient(fragment, (ManagerServiceClient) AppComponent2.this.managerServiceClientProvider.get());
        OttMainFragmentBinder.setSystemCtrlManager(fragment,
            (SystemCtrlManager) AppComponent2.this.systemCtrlManagerProvider.get());
        OttMainFragmentBinder.setNetworkStateMonitor(fragment, (NetworkStateMonitor) AppComponent2.this.networkStateMonitorProvider.get());
        OttMainFragmentBinder.setUserAccountManager(fragment, (UserAccountManager) AppComponent2.this.userAccountManagerProvider.get());
        OttMainFragmentBinder.setActivationManager(fragment, (ActivationManager) AppComponent2.this.activationManagerProvider.get());
        OttMainFragmentBinder.setSongSyncManager(fragment, (SongSyncManager) AppComponent2.this.songSyncManagerProvider.get());
        OttMainFragmentBinder.setSongRecordManager(fragment, (SongRecordManager) AppComponent2.this.songRecordManagerProvider.get());
        OttMainFragmentBinder.setMediaLibraryScanner(fragment, DoubleCheck.lazy(AppComponent2.this.mediaLibraryScannerProvider));
        OttMainFragmentBinder.setCloudConfigManager(fragment, (CloudConfigManager) AppComponent2.this.cloudConfigManagerProvider.get());
        OttMainFragmentBinder.setSingerSimilarManager(fragment, (SingerSimilarManager) AppComponent2.this.singerSimilarManagerProvider.get());
        OttMainFragmentBinder.setDesktopDataStore(fragment,
            (DesktopDataStore) AppComponent2.this.databaseProvider.get());
        OttMainFragmentBinder.setPlaybackController(fragment, (PlaybackController) AppComponent2.this.playbackControllerProvider.get());
        OttMainFragmentBinder.setSongListManager(fragment, (SongListManager) AppComponent2.this.songListManagerProvider.get());
        OttMainFragmentBinder.setPlaylistAdvertManager(fragment, (PlaylistAdvertManager) AppComponent2.this.playlistAdvertManagerProvider.get());
        OttMainFragmentBinder.setSwitchReceiver(fragment, (SwitchReceiver) AppComponent2.this.switchReceiverProvider.get());
        OttMainFragmentBinder.setPlayerMonitor(fragment, (PlayerMonitor) AppComponent2.this.playerMonitorProvider.get());
        OttMainFragmentBinder.setImaxCommandReporter(fragment, (ImaxCommandReporter) AppComponent2.this.imaxCommandReporterProvider.get());
        OttMainFragmentBinder.setAudioEqController(fragment, (AudioEqController) AppComponent2.this.audioEqControllerProvider.get());
        OttMainFragmentBinder.setMicSoundDetector(fragment, (MicSoundDetector) AppComponent2.this.micSoundDetectorProvider.get());
        OttMainFragmentBinder.setRoomController(fragment, (RoomController) AppComponent2.this.roomControllerProvider.get());
        OttMainFragmentBinder.setGhModuleHelper(fragment, DoubleCheck.lazy(AppComponent2.this.ghModuleHelperProvider));
        OttMainFragmentBinder.setChargeManager(fragment, DoubleCheck.lazy(AppComponent2.this.chargeManagerProvider));
        TraditionMainInjector.setLanguageManager(fragment, (LanguageManager) AppComponent2.this.languageManagerProvider.get());
        TraditionMainInjector.setMarketManager(fragment, (MarketManager) AppComponent2.this.marketManagerProvider.get());
        return fragment;
      }

      /**
       * The helper's return value is dropped. All fields are set in place on the fragment passed
       * in.
       */
      @Override
      public void inject(TabsTraditionMainFragment fragment) {
        injectTabsTraditionMainFragment(fragment);
      }
    }

    private final class TabsTraditionMainFragmentBuilder extends TabsTraditionMainFragmentModule.TabsTraditionMainFragmentSubcomponent.Builder {
      private TabsTraditionMainFragment fragment;

      public TabsTraditionMainFragmentModule.TabsTraditionMainFragmentSubcomponent buildSubcomponent() {
        // Building without a seeded fragment fails here with the fragment's class name. An
        // injector is therefore never created from an unseeded builder.
        if (fragment == null) {
          throw new IllegalStateException(TabsTraditionMainFragment.class.getCanonicalName() + " must be set");
        }
        return new TabsTraditionMainFragmentInjector(this);
      }

      @Override
      public void seedInstance(TabsTraditionMainFragment fragment) {
        // Null is rejected at seeding time. The check in buildSubcomponent therefore only fires
        // when seedInstance was never called.
        this.fragment = Preconditions.checkNotNull(fragment);
      }

      @Override
      public AndroidInjector build() {
        return buildSubcomponent();
      }
    }

    private final class TvDisplayModeFragmentInjector implements TvDisplayModeFragmentModule.TvDisplayModeFragmentSubcomponent {
      private TvDisplayModeFragmentInjector(TvDisplayModeFragmentBuilder builder) {}

      /**
       * Dialog fragments get the view model factory and key handler through
       * BaseDialogFragmentHelper before their own field setters run. TvDisplayModeFragment then
       * needs only the DialogManager on top of those two.
       */
      private TvDisplayModeFragment injectTvDisplayModeFragment(TvDisplayModeFragment fragment) {
        BaseDialogFragmentHelper.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
        BaseDialogFragmentHelper.setKeyHandler(fragment, (KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.get());
        TvDisplayModeFragmentFieldSetter.setDialogManager(fragment, (DialogManager) AppComponent2.this.dialogManagerProvider.get());
        return fragment;
      }

      @Override
      public void inject(TvDisplayModeFragment fragment) {
        injectTvDisplayModeFragment(fragment);
      }
    }

    private final class TvDisplayModeFragmentBuilder extends TvDisplayModeFragmentModule.TvDisplayModeFragmentSubcomponent.Builder {
      private TvDisplayModeFragment fragment;

      public TvDisplayModeFragmentModule.TvDisplayModeFragmentSubcomponent buildSubcomponent() {
        if (fragment == null) {
          throw new IllegalStateException(TvDisplayModeFragment.class.getCanonicalName() + " must be set");
        }
        return new TvDisplayModeFragmentInjector(this);
      }

      @Override
      public void seedInstance(TvDisplayModeFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }

      @Override
      public AndroidInjector build() {
        return buildSubcomponent();
      }
    }

    private final class OttAddPubPlayFragmentInjector implements OttAddPubPlayFragmentModule.OttAddPubPlayFragmentSubcomponent {
      private OttAddPubPlayFragmentInjector(OttAddPubPlayFragmentBuilder builder) {}

      /**
       * Apart from the two base dialog fields, the add screen receives only the song list and
       * pub-play managers. Unlike the settings screen, it gets no page tracker.
       */
      private OttAddPubPlayFragment injectOttAddPubPlayFragment(OttAddPubPlayFragment fragment) {
        BaseDialogFragmentHelper.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
        BaseDialogFragmentHelper.setKeyHandler(fragment, (KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.get());
        OttAddPubPlayFragmentFieldSetter.setSongListManager(fragment, (SongListManager) AppComponent2.this.songListManagerProvider.get());
        OttAddPubPlayFragmentFieldSetter.setPubPlayManager(fragment, (PubPlayManager) AppComponent2.this.pubPlayManagerProvider.get());
        return fragment;
      }

      @Override
      public void inject(OttAddPubPlayFragment fragment) {
        injectOttAddPubPlayFragment(fragment);
      }
    }

    private final class OttAddPubPlayFragmentBuilder extends OttAddPubPlayFragmentModule.OttAddPubPlayFragmentSubcomponent.Builder {
      private OttAddPubPlayFragment fragment;

      public OttAddPubPlayFragmentModule.OttAddPubPlayFragmentSubcomponent buildSubcomponent() {
        if (fragment == null) {
          throw new IllegalStateException(OttAddPubPlayFragment.class.getCanonicalName() + " must be set");
        }
        return new OttAddPubPlayFragmentInjector(this);
      }

      @Override
      public void seedInstance(OttAddPubPlayFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }

      @Override
      public AndroidInjector build() {
        return buildSubcomponent();
      }
    }

    private final class OttSettingPubPlayFragmentInjector implements OttSettingPubPlayFragmentModule.OttSettingPubPlayFragmentSubcomponent {
      private OttSettingPubPlayFragmentInjector(OttSettingPubPlayFragmentBuilder builder) {}

      /**
       * The settings screen receives the same two managers as the add screen plus a PageTracker.
       * Each manager comes from a fresh provider call, separate from the one made for the add
       * screen.
       */
      private OttSettingPubPlayFragment injectOttSettingPubPlayFragment(OttSettingPubPlayFragment fragment) {
        BaseDialogFragmentHelper.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
        BaseDialogFragmentHelper.setKeyHandler(fragment, (KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.get());
        OttSettingPubPlayFragmentFieldSetter.setSongListManager(fragment, (SongListManager) AppComponent2.this.songListManagerProvider.get());
        OttSettingPubPlayFragmentFieldSetter.setPubPlayManager(fragment, (PubPlayManager) AppComponent2.this.pubPlayManagerProvider.get());
        OttSettingPubPlayFragmentFieldSetter.setPageTracker(fragment, (PageTracker) AppComponent2.this.pageTrackerProvider.get());
        return fragment;
      }

      @Override
      public void inject(OttSettingPubPlayFragment fragment) {
        injectOttSettingPubPlayFragment(fragment);
      }
    }

    private final class OttSettingPubPlayFragmentBuilder extends OttSettingPubPlayFragmentModule.OttSettingPubPlayFragmentSubcomponent.Builder {
      private OttSettingPubPlayFragment fragment;

      public OttSettingPubPlayFragmentModule.OttSettingPubPlayFragmentSubcomponent buildSubcomponent() {
        if (fragment == null) {
          throw new IllegalStateException(OttSettingPubPlayFragment.class.getCanonicalName() + " must be set");
        }
        return new OttSettingPubPlayFragmentInjector(this);
      }

      @Override
      public void seedInstance(OttSettingPubPlayFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }

      @Override
      public AndroidInjector build() {
        return buildSubcomponent();
      }
    }

    private final class OttSongListRecommendFragmentInjector implements OttSongListRecommendFragmentModule.OttSongListRecommendFragmentSubcomponent {
      private OttSongListRecommendFragmentInjector(OttSongListRecommendFragmentBuilder builder) {}

      /**
       * Only SongListManager is needed beyond the two base dialog fields.
       */
      private OttSongListRecommendFragment injectOttSongListRecommendFragment(OttSongListRecommendFragment fragment) {
        BaseDialogFragmentHelper.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
        BaseDialogFragmentHelper.setKeyHandler(fragment, (KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.get());
        RecommendFragmentBinder.setSongListManager(fragment, (SongListManager) AppComponent2.this.songListManagerProvider.get());
        return fragment;
      }

      @Override
      public void inject(OttSongListRecommendFragment fragment) {
        injectOttSongListRecommendFragment(fragment);
      }
    }

    private final class OttSongListRecommendFragmentBuilder extends OttSongListRecommendFragmentModule.OttSongListRecommendFragmentSubcomponent.Builder {
      private OttSongListRecommendFragment fragment;

      public OttSongListRecommendFragmentModule.OttSongListRecommendFragmentSubcomponent buildSubcomponent() {
        // Same seeding rule as the other builders: build fails until a non-null fragment has been
        // seeded.
        if (fragment == null) {
          throw new IllegalStateException(OttSongListRecommendFragment.class.getCanonicalName()
              + " must be set");
        }
        return new OttSongListRecommendFragmentInjector(this);
      }

      @Override
      public void seedInstance(OttSongListRecommendFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }

      @Override
      public AndroidInjector build() {
        return buildSubcomponent();
      }
    }

    private final class OttUdiskAddSongFragmentInjector implements OttUdiskAddSongFragmentModule.OttUdiskAddSongFragmentSubcomponent {
      private OttUdiskAddSongFragmentInjector(OttUdiskAddSongFragmentBuilder builder) {}

      /**
       * ErrorMessages is fetched eagerly here, so its provider runs during injection, not on first
       * use.
       */
      private OttUdiskAddSongFragment injectOttUdiskAddSongFragment(OttUdiskAddSongFragment fragment) {
        BaseDialogFragmentHelper.setViewModelFactory(fragment, (ViewModelProvider.Factory) AppComponent2.this.viewModelFactoryProvider.get());
        BaseDialogFragmentHelper.setKeyHandler(fragment, (KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.get());
        FragmentInjector.setDialogManager(fragment, (DialogManager) AppComponent2.this.dialogManagerProvider.get());
        FragmentInjector.setPlayerManager(fragment, (PlayerManager2) AppComponent2.this.playerManagerProvider.get());
        FragmentInjector.setErrorMessages(fragment, (ErrorMessages) AppComponent2.this.errorMessagesProvider.get());
        // KeyCtrlManager is passed twice: once as the base key handler and once to
        // FragmentInjector. These are two separate provider calls, so they yield one shared
        // instance only if that provider is scoped.
        FragmentInjector.setKeyCtrlManager(fragment, (KeyCtrlManager) AppComponent2.this.keyCtrlManagerProvider.get());
        return fragment;
      }

      @Override
      public void inject(OttUdiskAddSongFragment fragment) {
        injectOttUdiskAddSongFragment(fragment);
      }
    }

    private final class OttUdiskAddSongFragmentBuilder extends OttUdiskAddSongFragmentModule.OttUdiskAddSongFragmentSubcomponent.Builder {
      private OttUdiskAddSongFragment fragment;

      public OttUdiskAddSongFragmentModule.OttUdiskAddSongFragmentSubcomponent buildSubcomponent() {
        if (fragment == null) {
          throw new IllegalStateException(OttUdiskAddSongFragment.class.getCanonicalName() + " must be set");
        }
        return new OttUdiskAddSongFragmentInjector(this);
      }

      @Override
      public void seedInstance(OttUdiskAddSongFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }

      @Override
      public AndroidInjector build() {
        return buildSubcomponent();
      }
    }
  }
}
