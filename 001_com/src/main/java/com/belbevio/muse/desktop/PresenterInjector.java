package com.belbevio.muse.desktop;

import dagger.Lazy;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.ui.video.VideoController;

/**
 * Static setters that write straight into OttMainPresenter fields, so those fields must stay
 * reachable from this package. Each setter writes a different field, so the call order in
 * buildPresenter does not matter.
 */
public final class PresenterInjector {
  /**
   * Takes the resolved instance, not a Lazy, to match the eager get() in buildPresenter.
   */
  public static void setVodStateController(OttMainPresenter instance, VodStateController controller) {
        instance.settingsHelper = controller;
  }

  /**
   * Also takes a resolved instance rather than a Lazy.
   */
  public static void setSettingsNavigator(OttMainPresenter instance, SettingsNavigator controller) {
        instance.settingsNavigator = controller;
  }
  /**
   * Stores the Lazy handle itself, not an instance.
   */
  public static void setPlayerManager2(OttMainPresenter instance, Lazy<PlayerManager2> controller) {
    instance.audioController = controller;
  }

  public static void setStorageDeviceManager(OttMainPresenter instance, Lazy<StorageDeviceManager> controller) {
        instance.storageController = controller;
  }

  public static void setDatabase(OttMainPresenter instance, Lazy<DesktopDataStore> controller) {
        instance.dbController = controller;
  }

  public static void setLicenseViewModel(OttMainPresenter instance, Lazy<LicenseViewModel> controller) {
        instance.licenseController = controller;
  }

  public static void setVideoPlayer(OttMainPresenter instance, Lazy<VideoController> controller) {
        instance.videoController = controller;
  }

  public static void setErrorMessages(OttMainPresenter instance, Lazy<ErrorMessages> controller) {
        instance.errorProvider = controller;
  }

  public static void setDeviceServiceManager(OttMainPresenter instance, Lazy<DeviceServiceManager> controller) {
        instance.micController = controller;
  }

  public static void setMediaManager(OttMainPresenter instance, Lazy<MediaManager> controller) {
        instance.downloadController = controller;
  }

  public static void setKeyCtrlManager(OttMainPresenter instance, Lazy<KeyCtrlManager> controller) {
        instance.songController = controller;
  }

  public static void setAppStoreManager(OttMainPresenter instance, Lazy<AppStoreManager> controller) {
        instance.appStoreManager = controller;
  }

  public static void setVolumeManager2(OttMainPresenter instance, Lazy<VolumeManager2> controller) {
        instance.effectController = controller;
  }

  public static void setEftVolumeManager(OttMainPresenter instance, Lazy<EftVolumeManager> controller) {
        instance.voiceController = controller;
  }

  public static void setRoomStateController(OttMainPresenter instance, Lazy<RoomStateController> controller) {
        instance.toneController = controller;
  }

  public static void setLightCtrl(OttMainPresenter instance, Lazy<LightCtrl> controller) {
        instance.atmosphereController = controller;
  }

  public static void setSystemFeature(OttMainPresenter instance, Lazy<SystemCtrlManager> controller) {
        instance.systemController = controller;
  }
  public static void setAudioEqController(OttMainPresenter instance, Lazy<AudioEqController> controller) {
        instance.eqController = controller;
  }

  public static void setMicSoundDetector(OttMainPresenter instance, Lazy<MicSoundDetector> controller) {
        instance.singGuideController = controller;
  }

  public static void setMicManager(OttMainPresenter instance, Lazy<MicManager> controller) {
        instance.micMixController = controller;
  }

}
