package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.ai.AiManager;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragmentHelper;
import com.belbevio.muse.desktop.ui.base.BaseFragmentInjector;
import com.belbevio.muse.desktop.ui.base.main.MainFragmentInjector;
import com.belbevio.muse.desktop.ui.ott.age.AgeTestActivity;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.license.OttActivateFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttActivateFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.license.OttLicenseInfoFragment;
import com.belbevio.muse.desktop.ui.ott.license.OttLicenseInfoFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.license.OttRechargeSuccessFragment;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragmentBinder;
import com.belbevio.muse.desktop.ui.ott.network.NoNetworkDialogBinder;
import com.belbevio.muse.desktop.ui.ott.network.NoNetworkDialogFragment;
import com.belbevio.muse.desktop.ui.ott.setting.screen.OttSettingScreenFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainInjector;
import com.belbevio.muse.desktop.ui.video.VideoController;

/**
 * Top-level component that keeps one InstanceProvider per dependency. The builders and injectors
 * nested below read these fields directly, with no null checks. Every provider used by an injector
 * must therefore hold a value before the first inject() call.
 */
public final class AppComponent2 implements AppComponent {
  private Application application;

  private Provider<MainActivityBuilderModule.FragmentsComponent.Builder> mainActivityBuilderProvider;

  private Provider<MlsServiceBindings.MlsServiceBinding.MlsServiceBindingBase> mlsServiceBuilderProvider;

  private Provider<AgeTestActivityBuilderModule.AgeTestActivitySubcomponent.Builder> ageTestActivityBuilderProvider;

  private Provider<Application> applicationProvider;

  private Provider<DesktopDataStore> databaseProvider;

  private Provider<DeviceServiceManager> deviceServiceManagerProvider;

  private Provider<SongCache> songCacheProvider;

  private Provider<LightCtrl> lightCtrlProvider;

  private Provider<SystemCtrlManager> systemFeatureProvider;

  private Provider<SysConfigManager> sysConfigManagerProvider;

  private Provider<PubPlaySongPlaylist> pubPlaySongPlaylistProvider;

  private Provider<PlayerManager2> playerManagerProvider;

  private Provider<LicenseViewModel> licenseViewModelProvider;

  private Provider<VolumeManager2> volumeManagerProvider;

  private Provider<DisplayController> displayControllerProvider;

  private Provider<VodStateController> vodStateControllerProvider;

  private Provider<MediaManager> mediaManagerProvider;

  private Provider<VideoController> videoProvider;

  private Provider<ErrorMessages> errorMessagesProvider;

  private Provider<KeyHandler> keyHandlerProvider;

  private Provider<MainCtrlView> mainCtrlViewProvider;

  private Provider<ManagerServiceClient> managerServiceClientProvider;

  private Provider<AppStoreManager> appStoreManagerProvider;

  private Provider<SettingsNavigator> settingsNavigatorProvider;

  private Provider<LocalSongManager> localSongManagerProvider;

  private Provider<EftVolumeManager> eftVolumeManagerProvider;

  private Provider<RecommendManager> recommendManagerProvider;

  private Provider<RoomStateController> roomStateControllerProvider;

  private Provider<AiManager> aiFeatureProvider;

  private Provider<SongSearchManager> songSearchManagerProvider;

  private Provider<RoomController> roomControllerProvider;

  private Provider<NavigationController> navigationControllerProvider;

  private Provider<PlatformSigner> platformSignerProvider;

  private Provider<ReportManager> reportManagerProvider;

  private Provider<ScoreManager> scoreManagerProvider;

  private Provider<SingerSimilarManager> singerSimilarManagerProvider;

  private Provider<PlaylistAdvertManager> playlistAdvertManagerProvider;

  private Provider<ChargeManager> chargeManagerProvider;

  private Provider<SongRecordManager> songRecordManagerProvider;

  private Provider<ImaxCommandReporter> imaxCommandReporterProvider;

  private Provider<RemoteControlManager> remoteControlManagerProvider;

  private Provider<LoginStateManager> loginStateManagerProvider;

  private Provider<MemberManager> memberManagerProvider;

  private Provider<NoticeManager> noticeManagerProvider;

  private Provider<FireAlarmPlayer> fireAlarmPlayerProvider;

  private Provider<MapViewModelFactory> viewModelFactoryProvider;

  private Provider<MonitorUploader> monitorUploaderProvider;

  private Provider<InnerAppUpdater> innerAppUpdaterProvider;

  private Provider<SystemNotifier> systemNotifierProvider;

  private Provider<SwitchReceiver> switchReceiverProvider;

  private Provider<PreloadManager> preloadManagerProvider;

  private Provider<PluginLoader> pluginLoaderProvider;

  private Provider<ScreenshotHelper> screenshotHelperProvider;

  private final class AgeTestActivitySubcomponentBuilder extends AgeTestActivityBuilderModule.AgeTestActivitySubcomponent.Builder {
    private AgeTestActivity ageTestActivity;

    @Override
    public AgeTestActivityBuilderModule.AgeTestActivitySubcomponent build() {
      // build() only succeeds after seedInstance(). The required order is seedInstance() then
      // build(); skipping the seed throws IllegalStateException naming the activity class.
      if (ageTestActivity == null) {
        throw new IllegalStateException(AgeTestActivity.class.getCanonicalName() + " must be set");
      }
      return new FragmentSubcomponentImpl(this);
    }

    /**
     * A second call replaces the activity stored by the first; only the latest one is checked by
     * build().
     */
    @Override
    public void seedInstance(AgeTestActivity activity) {
      this.ageTestActivity = Checks.checkNotNull(activity);
    }
  }

  /**
   * This is an inner class, so every injector below reads the provider fields of the enclosing
   * AppComponent2 instance.
   */
  private final class MainActivitySubcomponent implements MainActivityBuilderModule.FragmentsComponent {
    private Provider<HomeTplFragmentModule.Subcomponent.Builder> homeTplProvider;

    private Provider<OttActivateSerialNoFragmentModule.Subcomponent.Builder> ottActivateSerialNoProvider;

    private Provider<OttAudioSyncFragmentModule.Subcomponent.Builder> ottAudioSyncProvider;

    private Provider<OttConnectAgentFragmentModule.Subcomponent.Builder> ottConnectAgentProvider;

    private Provider<OttConnectAgentNearExpiredFragmentModule.Subcomponent.Builder> ottConnectAgentNearExpiredProvider;

    private Provider<OttExpiredFragmentModule.Subcomponent.Builder> ottExpiredProvider;

    private Provider<OttEthernetFragmentModule.Subcomponent.Builder> ottEthernetProvider;

    private Provider<OttLaunchFragmentModule.Subcomponent.Builder> ottLaunchProvider;

    private Provider<OttLicenseInfoFragmentModule.Subcomponent.Builder> ottLicenseInfoProvider;

    private Provider<OttMainFragmentModule.Subcomponent.Builder> ottMainProvider;

    private Provider<TraditionRankFragmentModule.Subcomponent.Builder> traditionRankProvider;

    private Provider<OttNetworkTestFragmentModule.Subcomponent.Builder> ottNetworkTestProvider;

    private Provider<OttUdiskAddSongFragmentModule.Subcomponent.Builder> ottUdiskAddSongProvider;

    private Provider<OttSettingPubPlayFragmentModule.Subcomponent.Builder> ottSettingPubPlayProvider;

    private Provider<OttSongListRecommendFragmentModule.Subcomponent.Builder> ottSongListRecommendProvider;

    private Provider<OttAddPubPlayFragmentModule.Subcomponent.Builder> ottAddPubPlayProvider;

    private Provider<TvDisplayModeFragmentModule.Subcomponent.Builder> tvDisplayModeProvider;

    private Provider<TraditionHomePagerFragmentModule.Subcomponent.Builder> traditionHomePagerProvider;

    private Provider<TabsTraditionDiscoFragmentModule.Subcomponent.Builder> tabsTraditionDiscoProvider;

    private Provider<TabsTraditionSettingsFragmentModule.Subcomponent.Builder> tabsTraditionSettingsProvider;

    private Provider<RatingFragmentModule.Subcomponent.Builder> ratingProvider;

    private Provider<TabsTraditionSongListFragmentModule.Subcomponent.Builder> tabsTraditionSongListProvider;

    private Provider<TabsTraditionHomePagerFragmentModule.Subcomponent.Builder> tabsTraditionHomePagerProvider;

    private Provider<TraditionDiscoFragmentModule.Subcomponent.Builder> traditionDiscoProvider;

    private Provider<TabsTraditionWifiFragmentModule.Subcomponent.Builder> tabsTraditionWifiProvider;

    private Provider<TabsTraditionSingerListFragmentModule.Subcomponent.Builder> tabsTraditionSingerListProvider;

    private Provider<TabsTraditionSettingScreenFragmentModule.Subcomponent.Builder> tabsTraditionSettingScreenProvider;

    private Provider<TabsTraditionQuickSearchFragmentModule.Subcomponent.Builder> tabsTraditionQuickSearchProvider;

    private Provider<TabsTraditionAppStoreFragmentModule.Subcomponent.Builder> tabsTraditionAppStoreProvider;

    private Provider<TraditionSettingsFragmentModule.Subcomponent.Builder> traditionSettingsProvider;

    private Provider<TraditionEthernetFragmentModule.Subcomponent.Builder> traditionEthernetProvider;

    private Provider<VipExperienceFragmentModule.Subcomponent.Builder> vipExperienceProvider;

    /**
     * Fills the license info dialog: the two base dialog values plus the settings navigator.
     */
    private final class OttLicenseInfoFragmentInjector implements OttLicenseInfoFragmentModule.Subcomponent {
      /**
       * The builder is accepted but nothing is kept from it. The fragment to fill arrives only
       * through inject(), so one injector can be reused for several instances.
       */
      private OttLicenseInfoFragmentInjector(OttLicenseInfoFragmentBuilder builder) {}

      @Override
      public void inject(OttLicenseInfoFragment instance) {
        injectOttLicenseInfoFragment(instance);
      }

      /**
       * Returns the same instance it was given; inject() discards the return value.
       */
      private OttLicenseInfoFragment injectOttLicenseInfoFragment(
          OttLicenseInfoFragment instance) {
        // The factory provider is typed as MapViewModelFactory and cast here. If its value is not
        // a ViewModelProvider.Factory, the cast throws ClassCastException during injection, and
        // none of the later setters run.
        BaseDialogFragmentHelper.setViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseDialogFragmentHelper.setKeyHandler(instance, keyHandlerProvider.get());
        // settingsNavigatorProvider also backs the page tracker slot of the non-dialog fragments
        // below.
        OttLicenseInfoFragmentBinder.setSettingsNavigator(instance, settingsNavigatorProvider.get());
        return instance;
      }
    }

    /**
     * The recharge-success dialog gets only the view-model factory and key handler. Unlike the
     * license info and no-network dialogs, it receives no settings navigator.
     */
    private final class OttRechargeSuccessFragmentInjector implements OttRechargeSuccessFragmentModule.Subcomponent {
      private OttRechargeSuccessFragmentInjector(OttRechargeSuccessFragmentBuilder builder) {}

      @Override
      public void inject(OttRechargeSuccessFragment instance) {
        injectOttRechargeSuccessFragment(instance);
      }

      private OttRechargeSuccessFragment injectOttRechargeSuccessFragment(
          OttRechargeSuccessFragment instance) {
        BaseDialogFragmentHelper.setViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseDialogFragmentHelper.setKeyHandler(instance, keyHandlerProvider.get());
        return instance;
      }
    }

    /**
     * Holds one fragment between seedInstance() and build(). Each build() returns a new injector.
     */
    private final class OttRechargeSuccessFragmentBuilder extends OttRechargeSuccessFragmentModule.Subcomponent.Builder {
      private OttRechargeSuccessFragment ottRechargeSuccessFragment;

      @Override
      public OttRechargeSuccessFragmentModule.Subcomponent build() {
        // Throws IllegalStateException when build() is called before seedInstance().
        if (ottRechargeSuccessFragment == null) {
          throw new IllegalStateException(OttRechargeSuccessFragment.class.getCanonicalName() + " must be set");
        }
        return new OttRechargeSuccessFragmentInjector(this);
      }

      /**
       * Seeding again overwrites the stored fragment, and build() checks only the latest one.
       */
      @Override
      public void seedInstance(OttRechargeSuccessFragment fragment) {
        this.ottRechargeSuccessFragment = Checks.checkNotNull(fragment);
      }
    }

    private final class OttActivateFragmentInjector implements OttActivateFragmentModule.Subcomponent {
      private OttActivateFragmentInjector(OttActivateFragmentBuilder builder) {}

      @Override
      public void inject(OttActivateFragment instance) {
        injectOttActivateFragment(instance);
      }

      private OttActivateFragment injectOttActivateFragment(OttActivateFragment instance) {
        BaseDialogFragmentHelper.setViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseDialogFragmentHelper.setKeyHandler(instance, keyHandlerProvider.get());
        // After the base dialog pair, the activate dialog also receives the main control view and
        // the video controller, both resolved now with get().
        OttActivateFragmentBinder.setMainCtrlView(instance, mainCtrlViewProvider.get());
        OttActivateFragmentBinder.setVideoController(instance, videoProvider.get());
        return instance;
      }
    }

    private final class OttActivateFragmentBuilder extends OttActivateFragmentModule.Subcomponent.Builder {
      private OttActivateFragment ottActivateFragment;

      @Override
      public OttActivateFragmentModule.Subcomponent build() {
        if (ottActivateFragment == null) {
          throw new IllegalStateException(OttActivateFragment.class.getCanonicalName() + " must be set");
        }
        return new OttActivateFragmentInjector(this);
      }

      @Override
      public void seedInstance(OttActivateFragment fragment) {
        this.ottActivateFragment = Checks.checkNotNull(fragment);
      }
    }

    /**
     * The no-network dialog gets the same three values as the license info dialog, through its own
     * binder.
     */
    private final class NoNetworkDialogFragmentInjector implements NoNetworkDialogFragmentModule.Subcomponent {
      private NoNetworkDialogFragmentInjector(NoNetworkDialogFragmentBuilder builder) {}

      @Override
      public void inject(NoNetworkDialogFragment instance) {
        injectNoNetworkDialogFragment(instance);
      }

      private NoNetworkDialogFragment injectNoNetworkDialogFragment(
          NoNetworkDialogFragment instance) {
        BaseDialogFragmentHelper.setViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseDialogFragmentHelper.setKeyHandler(instance, keyHandlerProvider.get());
        NoNetworkDialogBinder.setSettingsNavigator(instance, settingsNavigatorProvider.get());
        return instance;
      }
    }

    private final class NoNetworkDialogFragmentBuilder extends NoNetworkDialogFragmentModule.Subcomponent.Builder {
      private NoNetworkDialogFragment noNetworkDialogFragment;

      @Override
      public NoNetworkDialogFragmentModule.Subcomponent build() {
        if (noNetworkDialogFragment == null) {
          throw new IllegalStateException(NoNetworkDialogFragment.class.getCanonicalName() + " must be set");
        }
        return new NoNetworkDialogFragmentInjector(this);
      }

      @Override
      public void seedInstance(NoNetworkDialogFragment fragment) {
        this.noNetworkDialogFragment = Checks.checkNotNull(fragment);
      }
    }

    private final class AppStoreFragmentInjector implements AppStoreFragmentModule.Subcomponent {
      private AppStoreFragmentInjector(AppStoreFragmentBuilder builder) {}

      @Override
      public void inject(AppStoreFragment instance) {
        injectAppStoreFragment(instance);
      }

      /**
       * Non-dialog fragments go through BaseFragmentInjector, which takes five base values:
       * factory, application, video store, page tracker and dialog manager. Dialogs take only two.
       */
      private AppStoreFragment injectAppStoreFragment(AppStoreFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        // This is the outer application field, not applicationProvider. It must be assigned before
        // the first inject(), otherwise the fragment receives whatever the field holds at that
        // moment.
        BaseFragmentInjector.setApplication(instance, application);
        // The provider itself is wrapped here and get() is not called, so videoProvider is not
        // queried at this point of injection.
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.lazy(videoProvider));
        // The page tracker slot is filled from settingsNavigatorProvider and the dialog manager
        // slot from mainCtrlViewProvider. These are the same providers the dialogs use for their
        // navigator and main control view.
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.get());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.get());
        // AppStoreFragmentBinder adds three values after the base five: the system control
        // manager, the display controller and the room state controller.
        AppStoreFragmentBinder.setSystemService(instance, systemFeatureProvider.get());
        AppStoreFragmentBinder.setRouter(instance, displayControllerProvider.get());
        AppStoreFragmentBinder.setActionGuard(instance, roomStateControllerProvider.get());
        return instance;
      }
    }

    private final class AppStoreFragmentBuilder extends AppStoreFragmentModule.Subcomponent.Builder {
      private AppStoreFragment fragment;

      @Override
      public AppStoreFragmentModule.Subcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(AppStoreFragment.class.getCanonicalName() + " must be set");
        }
        return new AppStoreFragmentInjector(this);
      }

      @Override
      public void seedInstance(AppStoreFragment fragment) {
        this.fragment = Checks.checkNotNull(fragment);
      }
    }

    /**
     * The settings-screen fragment receives only the five base values and no binder-specific ones.
     */
    private final class OttSettingScreenFragmentInjector implements OttSettingScreenFragmentModule.Subcomponent {
      private OttSettingScreenFragmentInjector(OttSettingScreenFragmentBuilder builder) {}

      @Override
      public void inject(OttSettingScreenFragment instance) {
        injectOttSettingScreenFragment(instance);
      }

      private OttSettingScreenFragment injectOttSettingScreenFragment(
          OttSettingScreenFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentInjector.setApplication(instance, application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.lazy(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.get());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.get());
        return instance;
      }
    }

    private final class OttSettingScreenFragmentBuilder extends OttSettingScreenFragmentModule.Subcomponent.Builder {
      private OttSettingScreenFragment ottSettingScreenFragment;

      @Override
      public OttSettingScreenFragmentModule.Subcomponent build() {
        if (ottSettingScreenFragment == null) {
          throw new IllegalStateException(OttSettingScreenFragment.class.getCanonicalName() + " must be set");
        }
        return new OttSettingScreenFragmentInjector(this);
      }

      @Override
      public void seedInstance(OttSettingScreenFragment fragment) {
        this.ottSettingScreenFragment = Checks.checkNotNull(fragment);
      }
    }

    /**
     * Fills the main fragment, which has the largest dependency set: the base five plus the three
     * binder layers.
     */
    private final class TraditionMainFragmentInjector implements TraditionMainFragmentModule.Subcomponent {
      private TraditionMainFragmentInjector(TraditionMainFragmentBuilder builder) {}

      @Override
      public void inject(TraditionMainFragment instance) {
        injectTraditionMainFragment(instance);
      }

      /**
       * Setters run in layers: the five base values, then MainFragmentInjector, then
       * OttMainFragmentBinder, then TraditionMainInjector. The manager service client, system
       * control manager, room controller, volume manager and song record manager each go to two
       * layers, with a separate get() call per layer. Moving one of them means keeping both calls.
       */
      private TraditionMainFragment injectTraditionMainFragment(TraditionMainFragment instance) {
        BaseFragmentInjector.setViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        BaseFragmentInjector.setApplication(instance, application);
        BaseFragmentInjector.setVideoStore(instance, DoubleCheck.lazy(videoProvider));
        BaseFragmentInjector.setPageTracker(instance, settingsNavigatorProvider.get());
        BaseFragmentInjector.setDialogManager(instance, mainCtrlViewProvider.get());
        // MainFragmentInjector values are all resolved with get() except errorMessages. These
        // calls run in sequence, so a provider that fails to resolve stops injection partway.
        MainFragmentInjector.setDeviceServiceManager(instance, deviceServiceManagerProvider.get());
        MainFragmentInjector.setReportManager(instance, reportManagerProvider.get());
        MainFragmentInjector.setSysConfigManager(instance, sysConfigManagerProvider.get());
        MainFragmentInjector.setManagerServiceClient(instance, managerServiceClientProvider.get());
        MainFragmentInjector.setVodStateController(instance, vodStateControllerProvider.get());
        MainFragmentInjector.setRoomController(instance, roomControllerProvider.get());
        // videoProvider is used twice for this fragment: wrapped for the base video store above,
        // and resolved with get() here. Whether both yield the same object depends on the
        // provider.
        MainFragmentInjector.setVideoController(instance, videoProvider.get());
        MainFragmentInjector.setScreenshotHelper(instance, screenshotHelperProvider.get());
        MainFragmentInjector.setVolumeManager(instance, volumeManagerProvider.get());
        MainFragmentInjector.setPlayerManager(instance, playerManagerProvider.get());
        MainFragmentInjector.setLightCtrl(instance, lightCtrlProvider.get());
        // errorMessages is passed as a wrapper around the provider rather than a resolved value.
        // The same holds for pubPlaySongPlaylist, songCache, mediaManager, pluginLoader and
        // chargeManager below. Replacing the wrapper with get() would make that provider resolve
        // during injection.
        MainFragmentInjector.setErrorMessages(instance, DoubleCheck.lazy(errorMessagesProvider));
        MainFragmentInjector.setLicenseViewModel(instance, licenseViewModelProvider.get());
        MainFragmentInjector.setSongRecordManager(instance, songRecordManagerProvider.get());
        MainFragmentInjector.setEftVolumeManager(instance, eftVolumeManagerProvider.get());
        MainFragmentInjector.setSystemCtrlManager(instance, systemFeatureProvider.get());
        MainFragmentInjector.setMonitorUploader(instance, monitorUploaderProvider.get());
        MainFragmentInjector.setFireAlarmPlayer(instance, fireAlarmPlayerProvider.get());
        MainFragmentInjector.setLoginStateManager(instance, loginStateManagerProvider.get());
        MainFragmentInjector.setRoomStateController(instance, roomStateControllerProvider.get());
        // OttMainFragmentBinder values follow. Some repeat values already passed to
        // MainFragmentInjector, each through a fresh get() call.
        OttMainFragmentBinder.setScoreManager(instance, scoreManagerProvider.get());
        OttMainFragmentBinder.setPubPlaySongPlaylist(instance, DoubleCheck.lazy(pubPlaySongPlaylistProvider));
        OttMainFragmentBinder.setAiManager(instance, aiFeatureProvider.get());
        OttMainFragmentBinder.setSystemNotifier(instance, systemNotifierProvider.get());
        OttMainFragmentBinder.setSongCache(instance, DoubleCheck.lazy(songCacheProvider));
        OttMainFragmentBinder.setPlatformSigner(instance, platformSignerProvider.get());
        OttMainFragmentBinder.setManagerServiceClient(instance, managerServiceClientProvider.get());
        OttMainFragmentBinder.setSystemCtrlManager(instance, systemFeatureProvider.get());
        OttMainFragmentBinder.setDisplayController(instance, displayControllerProvider.get());
        OttMainFragmentBinder.setAppStoreManager(instance, appStoreManagerProvider.get());
        OttMainFragmentBinder.setInnerAppUpdater(instance, innerAppUpdaterProvider.get());
        OttMainFragmentBinder.setSongSearchManager(instance, songSearchManagerProvider.get());
        OttMainFragmentBinder.setSongRecordManager(instance, songRecordManagerProvider.get());
        OttMainFragmentBinder.setMediaManager(instance, DoubleCheck.lazy(mediaManagerProvider));
        OttMainFragmentBinder.setMemberManager(instance, memberManagerProvider.get());
        OttMainFragmentBinder.setSingerSimilarManager(instance, singerSimilarManagerProvider.get());
        OttMainFragmentBinder.setDesktopDataStore(instance, databaseProvider.get());
        OttMainFragmentBinder.setVolumeManager(instance, volumeManagerProvider.get());
        OttMainFragmentBinder.setPreloadManager(instance, preloadManagerProvider.get());
        OttMainFragmentBinder.setPlaylistAdvertManager(instance, playlistAdvertManagerProvider.get());
        OttMainFragmentBinder.setSwitchReceiver(instance, switchReceiverProvider.get());
        OttMainFragmentBinder.setNoticeManager(instance, noticeManagerProvider.get());
        OttMainFragmentBinder.setImaxCommandReporter(instance, imaxCommandReporterProvider.get());
        OttMainFragmentBinder.setLocalSongManager(instance, localSongManagerProvider.get());
        OttMainFragmentBinder.setRecommendManager(instance, recommendManagerProvider.get());
        OttMainFragmentBinder.setRoomController(instance, roomControllerProvider.get());
        OttMainFragmentBinder.setPluginLoader(instance, DoubleCheck.lazy(pluginLoaderProvider));
        OttMainFragmentBinder.setChargeManager(instance, DoubleCheck.lazy(chargeManagerProvider));
        // TraditionMainInjector values come last; only the navigation controller and the remote
        // control manager are set here.
        TraditionMainInjector.setNavigationController(instance, navigationControllerProvider.get());
        TraditionMainInjector.setRemoteControlManager(instance, remoteControlManagerProvider.get());
        return instance;
      }
    }

    private final class TraditionMainFragmentBuilder extends TraditionMainFragmentModule.Subcomponent.Builder {
      private TraditionMainFragment traditionMainFragment;

      @Override
      public TraditionMainFragmentModule.Subcomponent build() {
        if (traditionMainFragment == null) {
          throw new IllegalStateException(TraditionMainFragment.class.getCanonicalName() + " must be set");
        }
        return new TraditionMainFragmentInjector(this);
      }

      @Override
      public void seedInstance(TraditionMainFragment fragment) {
        this.traditionMainFragment = Checks.checkNotNull(fragment);
      }
    }
  }
}
