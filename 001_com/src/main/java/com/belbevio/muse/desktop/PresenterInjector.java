/*
 * Writes dependencies straight into OttMainPresenter's fields, one static setter per dependency;
 * ComponentFactory2.buildPresenter calls them all while building each presenter. Two setters take
 * resolved instances and the rest take dagger Lazy wrappers. Many target fields have names that
 * differ from the dependency type, so the assignment in each setter is the only record of where a
 * dependency lands.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.ui.video.VideoController;

/**
 * The setters check nothing: a null instance or Lazy is stored as-is, and a second call overwrites
 * the field.
 */
public final class PresenterInjector {
  /**
   * The VodStateController is stored in the presenter's settingsHelper field.
   */
  public static void setVodStateController(OttMainPresenter instance, VodStateController vodStateController) {
        instance.settingsHelper = vodStateController;
  }

  /**
   * Takes a resolved instance rather than a Lazy, matching the eager get in buildPresenter.
   */
  public static void setSettingsNavigator(OttMainPresenter instance, SettingsNavigator settingsNavigator) {
        instance.settingsNavigator = settingsNavigator;
  }
  /**
   * The PlayerManager2 ends up in audioController.
   */
  public static void setPlayerManager2(OttMainPresenter instance, Lazy<PlayerManager2> playerManager2) {
    instance.audioController = playerManager2;
  }

  public static void setStorageDeviceManager(OttMainPresenter instance, Lazy<StorageDeviceManager> storageDeviceManager) {
        instance.storageController = storageDeviceManager;
  }

  public static void setDatabase(OttMainPresenter instance, Lazy<DesktopDataStore> desktopDataStore) {
        instance.dbController = desktopDataStore;
  }

  public static void setLicenseViewModel(OttMainPresenter instance, Lazy<LicenseViewModel> licenseViewModel) {
        instance.licenseController = licenseViewModel;
  }

  public static void setVideoPlayer(OttMainPresenter instance, Lazy<VideoController> videoController) {
        instance.videoController = videoController;
  }

  public static void setErrorMessages(OttMainPresenter instance, Lazy<ErrorMessages> errorMessages) {
        instance.errorProvider = errorMessages;
  }

  /**
   * The DeviceServiceManager ends up in micController.
   */
  public static void setDeviceServiceManager(OttMainPresenter instance, Lazy<DeviceServiceManager> deviceServiceManager) {
        instance.micController = deviceServiceManager;
  }

  /**
   * The MediaManager ends up in downloadController.
   */
  public static void setMediaManager(OttMainPresenter instance, Lazy<MediaManager> mediaManager) {
        instance.downloadController = mediaManager;
  }

  /**
   * The KeyCtrlManager ends up in songController.
   */
  public static void setKeyCtrlManager(OttMainPresenter instance, Lazy<KeyCtrlManager> keyCtrlManager) {
        instance.songController = keyCtrlManager;
  }

  public static void setAppStoreManager(OttMainPresenter instance, Lazy<AppStoreManager> appStoreManager) {
        instance.appStoreManager = appStoreManager;
  }

  /**
   * VolumeManager2 goes to effectController, and EftVolumeManager, in the next setter, goes to
   * voiceController.
   */
  public static void setVolumeManager2(OttMainPresenter instance, Lazy<VolumeManager2> volumeManager2) {
        instance.effectController = volumeManager2;
  }

  public static void setEftVolumeManager(OttMainPresenter instance, Lazy<EftVolumeManager> eftVolumeManager) {
        instance.voiceController = eftVolumeManager;
  }

  /**
   * The RoomStateController ends up in toneController.
   */
  public static void setRoomStateController(OttMainPresenter instance, Lazy<RoomStateController> roomStateController) {
        instance.toneController = roomStateController;
  }

  /**
   * The LightCtrl ends up in atmosphereController.
   */
  public static void setLightCtrl(OttMainPresenter instance, Lazy<LightCtrl> lightCtrl) {
        instance.atmosphereController = lightCtrl;
  }

  public static void setSystemFeature(OttMainPresenter instance, Lazy<SystemCtrlManager> systemCtrlManager) {
        instance.systemController = systemCtrlManager;
  }
  public static void setAudioEqController(OttMainPresenter instance, Lazy<AudioEqController> audioEqController) {
        instance.eqController = audioEqController;
  }

  /**
   * MicSoundDetector goes to singGuideController, and MicManager, in the next setter, goes to
   * micMixController.
   */
  public static void setMicSoundDetector(OttMainPresenter instance, Lazy<MicSoundDetector> micSoundDetector) {
        instance.singGuideController = micSoundDetector;
  }

  public static void setMicManager(OttMainPresenter instance, Lazy<MicManager> micManager) {
        instance.micMixController = micManager;
  }

}
