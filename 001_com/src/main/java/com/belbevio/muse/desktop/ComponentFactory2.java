/*
 * Builds OttMainPresenter instances by field injection from twenty providers. create stores the
 * providers in a factory. Each get call runs createState, which passes them all to buildPresenter.
 * buildPresenter makes a fresh presenter and hands each dependency to a matching PresenterInjector
 * setter. Eighteen dependencies go in as Lazy wrappers, so their providers are not called until
 * the presenter first uses them; SettingsNavigator and VodStateController are fetched right away
 * during the build.
 */
package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.ui.video.VideoController;

/**
 * Implements the raw Factory type, so get's static return type is Object even though it always
 * yields an OttMainPresenter.
 */
public final class ComponentFactory2 implements Factory {
  /**
   * The providers are held unresolved. This class caches nothing between builds, so whether two
   * presenters share an instance depends only on the providers themselves.
   */
  private final Provider<PlayerManager2> playerManager2Provider;

  private final Provider<StorageDeviceManager> storageDeviceManagerProvider;

  private final Provider<LicenseViewModel> licenseViewModelProvider;

  private final Provider<DesktopDataStore> databaseProvider;

  private final Provider<VideoController> videoPlayerProvider;

  private final Provider<ErrorMessages> errorMessagesProvider;

  private final Provider<DeviceServiceManager> deviceServiceManagerProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  private final Provider<KeyCtrlManager> keyCtrlManagerProvider;

  private final Provider<AppStoreManager> appStoreManagerProvider;

  private final Provider<SettingsNavigator> settingsNavigatorProvider;

  private final Provider<VolumeManager2> volumeManager2Provider;

  private final Provider<EftVolumeManager> eftVolumeManagerProvider;

  private final Provider<LightCtrl> lightCtrlProvider;

  private final Provider<SystemCtrlManager> systemFeatureProvider;

  private final Provider<VodStateController> vodStateControllerProvider;

  private final Provider<AudioEqController> audioEqControllerProvider;

  private final Provider<MicSoundDetector> micSoundDetectorProvider;

  private final Provider<RoomStateController> roomStateControllerProvider;

  private final Provider<MicManager> micManagerProvider;

  /**
   * Only stores the providers. No provider is called here, so building the factory cannot fail
   * because of a dependency.
   */
  public ComponentFactory2(
      Provider<PlayerManager2> playerManager2Provider,
      Provider<StorageDeviceManager> storageDeviceManagerProvider,
      Provider<LicenseViewModel> licenseViewModelProvider,
      Provider<DesktopDataStore> databaseProvider,
      Provider<VideoController> videoPlayerProvider,
      Provider<ErrorMessages> errorMessagesProvider,
      Provider<DeviceServiceManager> deviceServiceManagerProvider,
      Provider<MediaManager> mediaManagerProvider,
      Provider<KeyCtrlManager> keyCtrlManagerProvider,
      Provider<AppStoreManager> appStoreManagerProvider,
      Provider<SettingsNavigator> settingsNavigatorProvider,
      Provider<VolumeManager2> volumeManager2Provider,
      Provider<EftVolumeManager> eftVolumeManagerProvider,
      Provider<LightCtrl> lightCtrlProvider,
      Provider<SystemCtrlManager> systemFeatureProvider,
      Provider<VodStateController> vodStateControllerProvider,
      Provider<AudioEqController> audioEqControllerProvider,
      Provider<MicSoundDetector> micSoundDetectorProvider,
      Provider<RoomStateController> roomStateControllerProvider,
      Provider<MicManager> micManagerProvider) {
    this.playerManager2Provider = playerManager2Provider;
    this.storageDeviceManagerProvider = storageDeviceManagerProvider;
    this.licenseViewModelProvider = licenseViewModelProvider;
    this.databaseProvider = databaseProvider;
    this.videoPlayerProvider = videoPlayerProvider;
    this.errorMessagesProvider = errorMessagesProvider;
    this.deviceServiceManagerProvider = deviceServiceManagerProvider;
    this.mediaManagerProvider = mediaManagerProvider;
    this.keyCtrlManagerProvider = keyCtrlManagerProvider;
    this.appStoreManagerProvider = appStoreManagerProvider;
    this.settingsNavigatorProvider = settingsNavigatorProvider;
    this.volumeManager2Provider = volumeManager2Provider;
    this.eftVolumeManagerProvider = eftVolumeManagerProvider;
    this.lightCtrlProvider = lightCtrlProvider;
    this.systemFeatureProvider = systemFeatureProvider;
    this.vodStateControllerProvider = vodStateControllerProvider;
    this.audioEqControllerProvider = audioEqControllerProvider;
    this.micSoundDetectorProvider = micSoundDetectorProvider;
    this.roomStateControllerProvider = roomStateControllerProvider;
    this.micManagerProvider = micManagerProvider;
  }

  /**
   * Static so it can be used with or without a factory instance. The setter calls run in the order
   * written, and any provider whose result is needed right away is called at its own step.
   */
  public static OttMainPresenter buildPresenter(
      Provider<PlayerManager2> playerManager2Provider,Provider<StorageDeviceManager> storageDeviceManagerProvider,
      Provider<LicenseViewModel> licenseViewModelProvider,Provider<DesktopDataStore> databaseProvider,
      Provider<VideoController> videoPlayerProvider,Provider<ErrorMessages> errorMessagesProvider,
      Provider<DeviceServiceManager> deviceServiceManagerProvider,Provider<MediaManager> mediaManagerProvider,
      Provider<KeyCtrlManager> keyCtrlManagerProvider,Provider<AppStoreManager> appStoreManagerProvider,
      Provider<SettingsNavigator> settingsNavigatorProvider,Provider<VolumeManager2> volumeManager2Provider,
      Provider<EftVolumeManager> eftVolumeManagerProvider,Provider<LightCtrl> lightCtrlProvider,
      Provider<SystemCtrlManager> systemFeatureProvider,Provider<VodStateController> vodStateControllerProvider,
      Provider<AudioEqController> audioEqControllerProvider,Provider<MicSoundDetector> micSoundDetectorProvider,
      Provider<RoomStateController> roomStateControllerProvider,Provider<MicManager> micManagerProvider
  ) {
    // A new presenter on every call; the factory never reuses one.
    final var presenter = new OttMainPresenter();
    // DoubleCheck.lazy returns a Lazy that calls the provider on its first get and returns that
    // same result afterward. The wrapper is created anew for each build, so that caching is per
    // presenter.
    PresenterInjector.setPlayerManager2(presenter, DoubleCheck.lazy(playerManager2Provider));
    PresenterInjector.setStorageDeviceManager(presenter, DoubleCheck.lazy(storageDeviceManagerProvider));
    PresenterInjector.setLicenseViewModel(presenter, DoubleCheck.lazy(licenseViewModelProvider));
    PresenterInjector.setDatabase(presenter, DoubleCheck.lazy(databaseProvider));
    PresenterInjector.setVideoPlayer(presenter, DoubleCheck.lazy(videoPlayerProvider));
    PresenterInjector.setErrorMessages(presenter, DoubleCheck.lazy(errorMessagesProvider));
    PresenterInjector.setDeviceServiceManager(presenter, DoubleCheck.lazy(deviceServiceManagerProvider));
    PresenterInjector.setMediaManager(presenter, DoubleCheck.lazy(mediaManagerProvider));
    PresenterInjector.setKeyCtrlManager(presenter, DoubleCheck.lazy(keyCtrlManagerProvider));
    PresenterInjector.setAppStoreManager(presenter, DoubleCheck.lazy(appStoreManagerProvider));
    // Resolved right away with get rather than wrapped. If this provider throws, the exception
    // leaves buildPresenter before the later setters run, and no presenter is returned.
    PresenterInjector.setSettingsNavigator(presenter, settingsNavigatorProvider.get());
    PresenterInjector.setVolumeManager2(presenter, DoubleCheck.lazy(volumeManager2Provider));
    PresenterInjector.setEftVolumeManager(presenter, DoubleCheck.lazy(eftVolumeManagerProvider));
    PresenterInjector.setLightCtrl(presenter, DoubleCheck.lazy(lightCtrlProvider));
    PresenterInjector.setSystemFeature(presenter, DoubleCheck.lazy(systemFeatureProvider));
    // Also resolved eagerly, like the SettingsNavigator, so a failing provider here fails the
    // build too.
    PresenterInjector.setVodStateController(presenter, vodStateControllerProvider.get());
    // The last four dependencies are lazy again, like the first group.
    PresenterInjector.setAudioEqController(presenter, DoubleCheck.lazy(audioEqControllerProvider));
    PresenterInjector.setMicSoundDetector(presenter, DoubleCheck.lazy(micSoundDetectorProvider));
    PresenterInjector.setRoomStateController(presenter, DoubleCheck.lazy(roomStateControllerProvider));
    PresenterInjector.setMicManager(presenter, DoubleCheck.lazy(micManagerProvider));
    // All twenty fields are set by this point. Any lazy one still has not called its provider.
    return presenter;
  }

  /**
   * Same effect as the constructor. It calls no provider, so any failure shows up only on get.
   */
  public static ComponentFactory2 create(
      Provider<PlayerManager2> playerManager2Provider,Provider<StorageDeviceManager> storageDeviceManagerProvider,
      Provider<LicenseViewModel> licenseViewModelProvider,Provider<DesktopDataStore> databaseProvider,
      Provider<VideoController> videoPlayerProvider,Provider<ErrorMessages> errorMessagesProvider,
      Provider<DeviceServiceManager> deviceServiceManagerProvider,Provider<MediaManager> mediaManagerProvider,
      Provider<KeyCtrlManager> keyCtrlManagerProvider,Provider<AppStoreManager> appStoreManagerProvider,
      Provider<SettingsNavigator> settingsNavigatorProvider,Provider<VolumeManager2> volumeManager2Provider,
      Provider<EftVolumeManager> eftVolumeManagerProvider,Provider<LightCtrl> lightCtrlProvider,
      Provider<SystemCtrlManager> systemFeatureProvider,Provider<VodStateController> vodStateControllerProvider,
      Provider<AudioEqController> audioEqControllerProvider,Provider<MicSoundDetector> micSoundDetectorProvider,
      Provider<RoomStateController> roomStateControllerProvider,Provider<MicManager> micManagerProvider) {
    return new ComponentFactory2(playerManager2Provider, storageDeviceManagerProvider, licenseViewModelProvider, databaseProvider,
            videoPlayerProvider, errorMessagesProvider, deviceServiceManagerProvider,
            mediaManagerProvider, keyCtrlManagerProvider, appStoreManagerProvider, settingsNavigatorProvider,
            volumeManager2Provider, eftVolumeManagerProvider, lightCtrlProvider,
            systemFeatureProvider, vodStateControllerProvider, audioEqControllerProvider,
            micSoundDetectorProvider, roomStateControllerProvider, micManagerProvider);
  }

  /**
   * Passes the stored providers through unchanged, so every call yields a separate presenter with
   * its own Lazy wrappers.
   */
  public OttMainPresenter createState() {
    return buildPresenter(playerManager2Provider, storageDeviceManagerProvider, licenseViewModelProvider, databaseProvider,
            videoPlayerProvider, errorMessagesProvider, deviceServiceManagerProvider,
            mediaManagerProvider, keyCtrlManagerProvider, appStoreManagerProvider, settingsNavigatorProvider,
            volumeManager2Provider, eftVolumeManagerProvider, lightCtrlProvider,
            systemFeatureProvider, vodStateControllerProvider, audioEqControllerProvider,
            micSoundDetectorProvider, roomStateControllerProvider, micManagerProvider);
  }

  /**
   * Each get builds a new presenter; callers that need a single shared one must keep the first
   * result.
   */
  @Override
  public Object get() {
    return createState();
  }
}
