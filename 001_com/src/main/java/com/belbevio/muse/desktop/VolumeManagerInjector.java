/*
 * Static setters that write VolumeManager2's package-private fields directly, with no checks, so a
 * null argument is stored as is; sharing the package is what gives them access. Each call replaces
 * the field, and none of them touches the already-built volume controller.
 */
package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeViewModel;

public final class VolumeManagerInjector {
  public static void injectApplication(VolumeManager2 instance, Application application) {
    instance.application = application;
  }

  /**
   * Stores AiPreferences as volumeConfRepo, the source of the VolumeConf that setVolumeListener
   * and initVolume read.
   */
  public static void injectConfigRepo(VolumeManager2 instance, AiPreferences volumeConfRepo) {
    instance.volumeConfRepo = volumeConfRepo;
  }

  public static void injectDeviceRepo(VolumeManager2 instance, PlayerManager deviceRepo) {
    instance.deviceRepo = deviceRepo;
  }

  public static void injectPlayerState(VolumeManager2 instance, DiscoPlayManager playerState) {
    instance.playerState = playerState;
  }

  public static void injectMicSwitch(VolumeManager2 instance, UDiskPlayManager micSwitch) {
    instance.micSwitch = micSwitch;
  }

  public static void injectEffectorSwitch(VolumeManager2 instance,
      VideoBroadcastManager effectorSwitch) {
    instance.effectorSwitch = effectorSwitch;
  }

  public static void injectSettingsStore(VolumeManager2 instance, DesktopDataStore settingsStore) {
    instance.settingsStore = settingsStore;
  }

  public static void injectVolumeDialog(VolumeManager2 instance, VolumeViewModel volumeDialog) {
    instance.volumeDialog = volumeDialog;
  }
}
