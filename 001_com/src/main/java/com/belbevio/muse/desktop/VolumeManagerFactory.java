/*
 * Builds a VolumeManager2 from twelve providers in two phases. The constructor receives six of
 * them, which it needs to create the volume controller, and VolumeManagerInjector then fills the
 * remaining fields. Only provideVolumeManager resolves providers; the constructor and create just
 * store them. Each get or createVolumeManager call builds a new manager.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeViewModel;

/**
 * Implements the raw Factory type, so get returns Object and createVolumeManager gives the typed
 * result.
 */
public final class VolumeManagerFactory implements Factory {
  private final Provider<Application> applicationProvider;

  private final Provider<SysConfigManager> sysConfigManagerProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<DeviceServiceManager> deviceServiceManagerProvider;

  private final Provider<HardwareMuteController> hardwareMuteControllerProvider;

  private final Provider<MicManager> micManagerProvider;

  /**
   * dbProvider feeds injectSettingsStore; aiPreferencesProvider feeds injectConfigRepo, the source
   * of the config read for the remembered volumes.
   */
  private final Provider<DesktopDataStore> dbProvider;

  private final Provider<AiPreferences> aiPreferencesProvider;

  private final Provider<DiscoPlayManager> discoPlayManagerProvider;

  private final Provider<UDiskPlayManager> uDiskPlayManagerProvider;

  private final Provider<VideoBroadcastManager> videoBroadcastManagerProvider;

  private final Provider<VolumeViewModel> volumeDialogProvider;

  public VolumeManagerFactory(Provider<Application> applicationProvider,
      Provider<SysConfigManager> sysConfigManagerProvider, Provider<PlayerManager> playerManagerProvider,
      Provider<DeviceServiceManager> deviceServiceManagerProvider, Provider<HardwareMuteController> hardwareMuteControllerProvider,
      Provider<MicManager> micManagerProvider, Provider<DesktopDataStore> dbProvider,
      Provider<AiPreferences> aiPreferencesProvider, Provider<DiscoPlayManager> discoPlayManagerProvider,
      Provider<UDiskPlayManager> uDiskPlayManagerProvider, Provider<VideoBroadcastManager> videoBroadcastManagerProvider,
      Provider<VolumeViewModel> volumeDialogProvider) {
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

  /**
   * Hands the stored providers to the static builder, producing a new VolumeManager2, and with it
   * a new volume controller, per call.
   */
  public VolumeManager2 createVolumeManager() {
    return provideVolumeManager(applicationProvider, sysConfigManagerProvider, playerManagerProvider, deviceServiceManagerProvider, hardwareMuteControllerProvider, micManagerProvider, dbProvider, aiPreferencesProvider, discoPlayManagerProvider, uDiskPlayManagerProvider, videoBroadcastManagerProvider, volumeDialogProvider);
  }

  @Override
  public Object get() {
    return createVolumeManager();
  }

  public static VolumeManagerFactory create(Provider<Application> applicationProvider,
      Provider<SysConfigManager> sysConfigManagerProvider, Provider<PlayerManager> playerManagerProvider,
      Provider<DeviceServiceManager> deviceServiceManagerProvider, Provider<HardwareMuteController> hardwareMuteControllerProvider,
      Provider<MicManager> micManagerProvider, Provider<DesktopDataStore> dbProvider,
      Provider<AiPreferences> aiPreferencesProvider, Provider<DiscoPlayManager> discoPlayManagerProvider,
      Provider<UDiskPlayManager> uDiskPlayManagerProvider, Provider<VideoBroadcastManager> videoBroadcastManagerProvider,
      Provider<VolumeViewModel> volumeDialogProvider) {
    return new VolumeManagerFactory(applicationProvider, sysConfigManagerProvider, playerManagerProvider, deviceServiceManagerProvider, hardwareMuteControllerProvider, micManagerProvider, dbProvider, aiPreferencesProvider, discoPlayManagerProvider, uDiskPlayManagerProvider, videoBroadcastManagerProvider, volumeDialogProvider);
  }

  public static VolumeManager2 provideVolumeManager(Provider<Application> applicationProvider,
      Provider<SysConfigManager> sysConfigManagerProvider, Provider<PlayerManager> playerManagerProvider,
      Provider<DeviceServiceManager> deviceServiceManagerProvider, Provider<HardwareMuteController> hardwareMuteControllerProvider,
      Provider<MicManager> micManagerProvider, Provider<DesktopDataStore> dbProvider,
      Provider<AiPreferences> aiPreferencesProvider, Provider<DiscoPlayManager> discoPlayManagerProvider,
      Provider<UDiskPlayManager> uDiskPlayManagerProvider, Provider<VideoBroadcastManager> videoBroadcastManagerProvider,
      Provider<VolumeViewModel> volumeDialogProvider) {
    // The controller is created inside this constructor, before any injector call, so it sees only
    // these six collaborators. The settings store and config repository it needs later reach it
    // through setVolumeListener.
    VolumeManager2 instance = new VolumeManager2(applicationProvider.get(), sysConfigManagerProvider.get(), playerManagerProvider.get(), deviceServiceManagerProvider.get(), hardwareMuteControllerProvider.get(), micManagerProvider.get());
    // application and deviceRepo are set a second time from fresh get calls. They stay the same
    // objects the constructor and controller received only if those providers return a shared
    // instance.
    VolumeManagerInjector.injectApplication(instance, applicationProvider.get());
    VolumeManagerInjector.injectSettingsStore(instance, dbProvider.get());
    VolumeManagerInjector.injectDeviceRepo(instance, playerManagerProvider.get());
    VolumeManagerInjector.injectConfigRepo(instance, aiPreferencesProvider.get());
    // These three managers back hasActiveSource, so initVolume and the volume callback run without
    // NullPointerException only once this method has returned.
    VolumeManagerInjector.injectPlayerState(instance, discoPlayManagerProvider.get());
    VolumeManagerInjector.injectMicSwitch(instance, uDiskPlayManagerProvider.get());
    VolumeManagerInjector.injectEffectorSwitch(instance, videoBroadcastManagerProvider.get());
    // Returned only after all eight injector calls, so callers never receive the manager with
    // unset fields.
    VolumeManagerInjector.injectVolumeDialog(instance, volumeDialogProvider.get());
    return instance;
  }
}
