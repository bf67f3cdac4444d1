/*
 * Factory that builds a fully wired SettingsViewModel on every get. It holds 32 providers.
 * newBundle creates the view model, reads providers 1 to 31 in order and hands each value to the
 * ServiceBundleInjector.inject overload matching its type. Provider 32 is wrapped with
 * DoubleCheck.lazy instead of being read, so its StoreMaterialManager is obtained only on first
 * use and then reused by that view model. The constructor and create only store providers; no
 * dependency is resolved until get or createBundle runs.
 */
package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.ai.AiManager;
import com.belbevio.muse.desktop.feature.ai.MiTokenManager;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.ui.video.VideoController;

public final class ServiceBundleProvider implements Factory {
  /**
   * The fields are numbered by constructor position, and that number, not the type, ties each
   * field to its parameter. If the parameter list is reordered, the constructor, create, newBundle
   * and createBundle must all change with it, since they pass the providers positionally.
   */
  private final Provider<DbApi> provider1;

  private final Provider<SongRepository> provider2;

  private final Provider<DeviceIdManager> provider3;

  private final Provider<StorageDeviceManager> provider4;

  private final Provider<VolumeManager2> provider5;

  private final Provider<SkinManager> provider6;

  private final Provider<AiManager> provider7;

  private final Provider<DesktopDataStore> provider8;

  private final Provider<MediaManager> provider9;

  private final Provider<VideoController> provider10;

  private final Provider<SongRecordManager> provider11;

  private final Provider<DbVersionService> provider12;

  private final Provider<ManagerServiceClient> provider13;

  private final Provider<ServiceContext> provider14;

  private final Provider<SysConfigManager> provider15;

  private final Provider<SkinBannerRepository> provider16;

  private final Provider<PageTitleMap> provider17;

  private final Provider<ReportManager> provider18;

  private final Provider<VodStateController> provider19;

  private final Provider<LocalServerManager> provider20;

  private final Provider<MiTokenManager> provider21;

  private final Provider<QrcodeViewModel> provider22;

  private final Provider<AiPreferences> provider23;

  private final Provider<LightCtrl> provider24;

  private final Provider<MarketManager> provider25;

  private final Provider<PlayerManager> provider26;

  private final Provider<VideoBroadcastManager> provider27;

  private final Provider<ImaxCommandReporter> provider28;

  private final Provider<PlayerManager2> provider29;

  private final Provider<MainCtrlView> provider30;

  private final Provider<RoomController> provider31;

  /**
   * The only provider that newBundle never calls get on directly.
   */
  private final Provider<StoreMaterialManager> provider32;

  /**
   * Only stores the providers. Building the factory creates no dependencies, so it is cheap to
   * build before they are available.
   */
  public ServiceBundleProvider(Provider<DbApi> provider1,
      Provider<SongRepository> provider2, Provider<DeviceIdManager> provider3,
      Provider<StorageDeviceManager> provider4, Provider<VolumeManager2> provider5,
      Provider<SkinManager> provider6, Provider<AiManager> provider7,
      Provider<DesktopDataStore> provider8, Provider<MediaManager> provider9,
      Provider<VideoController> provider10, Provider<SongRecordManager> provider11,
      Provider<DbVersionService> provider12, Provider<ManagerServiceClient> provider13,
      Provider<ServiceContext> provider14, Provider<SysConfigManager> provider15,
      Provider<SkinBannerRepository> provider16, Provider<PageTitleMap> provider17,
      Provider<ReportManager> provider18, Provider<VodStateController> provider19,
      Provider<LocalServerManager> provider20, Provider<MiTokenManager> provider21,
      Provider<QrcodeViewModel> provider22, Provider<AiPreferences> provider23,
      Provider<LightCtrl> provider24, Provider<MarketManager> provider25,
      Provider<PlayerManager> provider26, Provider<VideoBroadcastManager> provider27,
      Provider<ImaxCommandReporter> provider28, Provider<PlayerManager2> provider29,
      Provider<MainCtrlView> provider30, Provider<RoomController> provider31,
      Provider<StoreMaterialManager> provider32) {
    this.provider1 = provider1;
    this.provider2 = provider2;
    this.provider3 = provider3;
    this.provider4 = provider4;
    this.provider5 = provider5;
    this.provider6 = provider6;
    this.provider7 = provider7;
    this.provider8 = provider8;
    this.provider9 = provider9;
    this.provider10 = provider10;
    this.provider11 = provider11;
    this.provider12 = provider12;
    this.provider13 = provider13;
    this.provider14 = provider14;
    this.provider15 = provider15;
    this.provider16 = provider16;
    this.provider17 = provider17;
    this.provider18 = provider18;
    this.provider19 = provider19;
    this.provider20 = provider20;
    this.provider21 = provider21;
    this.provider22 = provider22;
    this.provider23 = provider23;
    this.provider24 = provider24;
    this.provider25 = provider25;
    this.provider26 = provider26;
    this.provider27 = provider27;
    this.provider28 = provider28;
    this.provider29 = provider29;
    this.provider30 = provider30;
    this.provider31 = provider31;
    this.provider32 = provider32;
  }

  /**
   * Static so callers can build a view model from any set of providers without a factory instance.
   * Each call makes a new SettingsViewModel. Whether its dependencies are shared with other
   * instances depends only on what each provider returns. If a provider's get throws, the
   * exception leaves this method, later fields are never set, and no view model is returned.
   */
  public static SettingsViewModel newBundle(Provider<DbApi> provider1,
      Provider<SongRepository> provider2, Provider<DeviceIdManager> provider3,
      Provider<StorageDeviceManager> provider4, Provider<VolumeManager2> provider5,
      Provider<SkinManager> provider6, Provider<AiManager> provider7,
      Provider<DesktopDataStore> provider8, Provider<MediaManager> provider9,
      Provider<VideoController> provider10, Provider<SongRecordManager> provider11,
      Provider<DbVersionService> provider12, Provider<ManagerServiceClient> provider13,
      Provider<ServiceContext> provider14, Provider<SysConfigManager> provider15,
      Provider<SkinBannerRepository> provider16, Provider<PageTitleMap> provider17,
      Provider<ReportManager> provider18, Provider<VodStateController> provider19,
      Provider<LocalServerManager> provider20, Provider<MiTokenManager> provider21,
      Provider<QrcodeViewModel> provider22, Provider<AiPreferences> provider23,
      Provider<LightCtrl> provider24, Provider<MarketManager> provider25,
      Provider<PlayerManager> provider26, Provider<VideoBroadcastManager> provider27,
      Provider<ImaxCommandReporter> provider28, Provider<PlayerManager2> provider29,
      Provider<MainCtrlView> provider30, Provider<RoomController> provider31,
      Provider<StoreMaterialManager> provider32) {
    // No-arg construction followed by field injection. Until the matching inject line runs, each
    // dependency field is still null.
    SettingsViewModel settingsViewModel = new SettingsViewModel();
    // The static type returned by each get picks the overload. Here DbApi goes to configRepo; the
    // next line's SongRepository goes to songSearchRepo. Changing a provider's type parameter
    // silently redirects the value to another field.
    ServiceBundleInjector.inject(settingsViewModel, provider1.get());
    ServiceBundleInjector.inject(settingsViewModel, provider2.get());
    ServiceBundleInjector.inject(settingsViewModel, provider3.get());
    ServiceBundleInjector.inject(settingsViewModel, provider4.get());
    ServiceBundleInjector.inject(settingsViewModel, provider5.get());
    ServiceBundleInjector.inject(settingsViewModel, provider6.get());
    ServiceBundleInjector.inject(settingsViewModel, provider7.get());
    ServiceBundleInjector.inject(settingsViewModel, provider8.get());
    ServiceBundleInjector.inject(settingsViewModel, provider9.get());
    ServiceBundleInjector.inject(settingsViewModel, provider10.get());
    ServiceBundleInjector.inject(settingsViewModel, provider11.get());
    ServiceBundleInjector.inject(settingsViewModel, provider12.get());
    ServiceBundleInjector.inject(settingsViewModel, provider13.get());
    ServiceBundleInjector.inject(settingsViewModel, provider14.get());
    ServiceBundleInjector.inject(settingsViewModel, provider15.get());
    // Provider 16 returns SkinBannerRepository, which lands in bannerRepo.
    ServiceBundleInjector.inject(settingsViewModel, provider16.get());
    ServiceBundleInjector.inject(settingsViewModel, provider17.get());
    ServiceBundleInjector.inject(settingsViewModel, provider18.get());
    ServiceBundleInjector.inject(settingsViewModel, provider19.get());
    ServiceBundleInjector.inject(settingsViewModel, provider20.get());
    ServiceBundleInjector.inject(settingsViewModel, provider21.get());
    // Provider 22 returns a QrcodeViewModel, which lands in playRepo.
    ServiceBundleInjector.inject(settingsViewModel, provider22.get());
    ServiceBundleInjector.inject(settingsViewModel, provider23.get());
    ServiceBundleInjector.inject(settingsViewModel, provider24.get());
    ServiceBundleInjector.inject(settingsViewModel, provider25.get());
    // Provider 26 returns PlayerManager, so it fills audioSettingsRepo. Provider 29, three lines
    // down, returns PlayerManager2 and fills contentRepo.
    ServiceBundleInjector.inject(settingsViewModel, provider26.get());
    ServiceBundleInjector.inject(settingsViewModel, provider27.get());
    ServiceBundleInjector.inject(settingsViewModel, provider28.get());
    ServiceBundleInjector.inject(settingsViewModel, provider29.get());
    ServiceBundleInjector.inject(settingsViewModel, provider30.get());
    // Provider 31 is the last value read at build time. Everything before this line is resolved
    // during newBundle.
    ServiceBundleInjector.inject(settingsViewModel, provider31.get());
    // DoubleCheck.lazy wraps provider32 without calling it. The first displayManager.get() calls
    // provider32.get() under double-checked locking and caches the result, and later calls return
    // that same instance. Each bundle gets its own Lazy, so two view models still make separate
    // calls to provider32.
    ServiceBundleInjector.inject(settingsViewModel, DoubleCheck.lazy(provider32));
    return settingsViewModel;
  }

  /**
   * Same as calling the constructor. It only keeps the 32 providers.
   */
  public static ServiceBundleProvider create(Provider<DbApi> provider1,
      Provider<SongRepository> provider2, Provider<DeviceIdManager> provider3,
      Provider<StorageDeviceManager> provider4, Provider<VolumeManager2> provider5,
      Provider<SkinManager> provider6, Provider<AiManager> provider7,
      Provider<DesktopDataStore> provider8, Provider<MediaManager> provider9,
      Provider<VideoController> provider10, Provider<SongRecordManager> provider11,
      Provider<DbVersionService> provider12, Provider<ManagerServiceClient> provider13,
      Provider<ServiceContext> provider14, Provider<SysConfigManager> provider15,
      Provider<SkinBannerRepository> provider16, Provider<PageTitleMap> provider17,
      Provider<ReportManager> provider18, Provider<VodStateController> provider19,
      Provider<LocalServerManager> provider20, Provider<MiTokenManager> provider21,
      Provider<QrcodeViewModel> provider22, Provider<AiPreferences> provider23,
      Provider<LightCtrl> provider24, Provider<MarketManager> provider25,
      Provider<PlayerManager> provider26, Provider<VideoBroadcastManager> provider27,
      Provider<ImaxCommandReporter> provider28, Provider<PlayerManager2> provider29,
      Provider<MainCtrlView> provider30, Provider<RoomController> provider31,
      Provider<StoreMaterialManager> provider32) {
    return new ServiceBundleProvider(provider1, provider2, provider3, provider4, provider5,
        provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13,
        provider14, provider15, provider16, provider17, provider18, provider19, provider20,
        provider21, provider22, provider23, provider24, provider25, provider26, provider27,
        provider28, provider29, provider30, provider31, provider32);
  }

  /**
   * Passes the stored providers in their constructor order, so each bundle is built the same way
   * newBundle would build it from the original arguments.
   */
  public SettingsViewModel createBundle() {
    return newBundle(provider1, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, provider22, provider23, provider24, provider25, provider26, provider27, provider28, provider29, provider30, provider31, provider32);
  }

  @Override
  public Object get() {
    // Returns Object because Factory is used raw. Every get produces a new SettingsViewModel.
    return createBundle();
  }
}
