package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeViewModel;

/**
 * Builds VolumeManager2 from its providers. Each createVolumeManager call constructs a new
 * instance.
 */
public final class VolumeManagerFactory implements bva {
  private final ccb<Application> applicationProvider;

  private final ccb<SysConfigManager> sysConfigManagerProvider;

  private final ccb<PlayerManager> playerManagerProvider;

  private final ccb<DeviceServiceManager> deviceServiceManagerProvider;

  private final ccb<HardwareMuteController> hardwareMuteControllerProvider;

  private final ccb<MicManager> micManagerProvider;

  private final ccb<DesktopDataStore> dbProvider;

  private final ccb<AiPreferences> aiPreferencesProvider;

  private final ccb<DiscoPlayManager> discoPlayManagerProvider;

  private final ccb<UDiskPlayManager> uDiskPlayManagerProvider;

  private final ccb<VideoBroadcastManager> videoBroadcastManagerProvider;

  private final ccb<VolumeViewModel> volumeDialogProvider;

  public VolumeManagerFactory(ccb<Application> applicationProvider,
      ccb<SysConfigManager> sysConfigManagerProvider, ccb<PlayerManager> playerManagerProvider,
      ccb<DeviceServiceManager> deviceServiceManagerProvider, ccb<HardwareMuteController> hardwareMuteControllerProvider,
      ccb<MicManager> micManagerProvider, ccb<DesktopDataStore> dbProvider,
      ccb<AiPreferences> aiPreferencesProvider, ccb<DiscoPlayManager> discoPlayManagerProvider,
      ccb<UDiskPlayManager> uDiskPlayManagerProvider, ccb<VideoBroadcastManager> videoBroadcastManagerProvider,
      ccb<VolumeViewModel> volumeDialogProvider) {
    this.applicationProvider = applicationProvider;
    this.sysConfigManagerProvider = sysConfigManagerProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.deviceServiceManagerProvider = deviceServiceManagerProvider;
    this.hardwareMuteControllerProvider = hardwareMuteControllerProvider;
    this.micManagerProvider = micManagerProvider;
    this.dbProvider = dbProvider;
    this.aiPreferencesProvider = aiPreferencesProvider;
    this.discoPlayManagerProvider = discoPlayManagerProvider;
    this.uDiskPlayManagerProvider = uDiskPlayManagerProvider;
    this.videoBroadcastManagerProvider = videoBroadcastManagerProvider;
    this.volumeDialogProvider = volumeDialogProvider;
  }

  public VolumeManager2 createVolumeManager() {
    return provideVolumeManager(applicationProvider, sysConfigManagerProvider, playerManagerProvider, deviceServiceManagerProvider, hardwareMuteControllerProvider, micManagerProvider, dbProvider, aiPreferencesProvider, discoPlayManagerProvider, uDiskPlayManagerProvider, videoBroadcastManagerProvider, volumeDialogProvider);
  }

  /**
   * Delegates to createVolumeManager, so every call yields a new VolumeManager2.
   */
  @Override
  public Object O00000Oo() {
    return createVolumeManager();
  }

  /**
   * Stores the providers only. No provider is called until createVolumeManager runs.
   */
  public static VolumeManagerFactory create(ccb<Application> applicationProvider,
      ccb<SysConfigManager> sysConfigManagerProvider, ccb<PlayerManager> playerManagerProvider,
      ccb<DeviceServiceManager> deviceServiceManagerProvider, ccb<HardwareMuteController> hardwareMuteControllerProvider,
      ccb<MicManager> micManagerProvider, ccb<DesktopDataStore> dbProvider,
      ccb<AiPreferences> aiPreferencesProvider, ccb<DiscoPlayManager> discoPlayManagerProvider,
      ccb<UDiskPlayManager> uDiskPlayManagerProvider, ccb<VideoBroadcastManager> videoBroadcastManagerProvider,
      ccb<VolumeViewModel> volumeDialogProvider) {
    return new VolumeManagerFactory(applicationProvider, sysConfigManagerProvider, playerManagerProvider, deviceServiceManagerProvider, hardwareMuteControllerProvider, micManagerProvider, dbProvider, aiPreferencesProvider, discoPlayManagerProvider, uDiskPlayManagerProvider, videoBroadcastManagerProvider, volumeDialogProvider);
  }

  public static VolumeManager2 provideVolumeManager(ccb<Application> applicationProvider,
      ccb<SysConfigManager> sysConfigManagerProvider, ccb<PlayerManager> playerManagerProvider,
      ccb<DeviceServiceManager> deviceServiceManagerProvider, ccb<HardwareMuteController> hardwareMuteControllerProvider,
      ccb<MicManager> micManagerProvider, ccb<DesktopDataStore> dbProvider,
      ccb<AiPreferences> aiPreferencesProvider, ccb<DiscoPlayManager> discoPlayManagerProvider,
      ccb<UDiskPlayManager> uDiskPlayManagerProvider, ccb<VideoBroadcastManager> videoBroadcastManagerProvider,
      ccb<VolumeViewModel> volumeDialogProvider) {
    // The constructor takes six dependencies and creates the controller at once. The remaining
    // fields are injected afterwards, so the instance is complete only when this method returns.
    VolumeManager2 instance = new VolumeManager2(applicationProvider.O00000Oo(), sysConfigManagerProvider.O00000Oo(), playerManagerProvider.O00000Oo(), deviceServiceManagerProvider.O00000Oo(), hardwareMuteControllerProvider.O00000Oo(), micManagerProvider.O00000Oo());
    // applicationProvider and playerManagerProvider are called a second time here. If they return
    // different objects, the injected ones replace the constructor values, but the controller
    // already built keeps the first ones.
    VolumeManagerInjector.injectApplication(instance, applicationProvider.O00000Oo());
    VolumeManagerInjector.injectSettingsStore(instance, dbProvider.O00000Oo());
    VolumeManagerInjector.injectDeviceRepo(instance, playerManagerProvider.O00000Oo());
    VolumeManagerInjector.injectConfigRepo(instance, aiPreferencesProvider.O00000Oo());
    VolumeManagerInjector.injectPlayerState(instance, discoPlayManagerProvider.O00000Oo());
    VolumeManagerInjector.injectMicSwitch(instance, uDiskPlayManagerProvider.O00000Oo());
    VolumeManagerInjector.injectEffectorSwitch(instance, videoBroadcastManagerProvider.O00000Oo());
    VolumeManagerInjector.injectVolumeDialog(instance, volumeDialogProvider.O00000Oo());
    return instance;
  }
}
