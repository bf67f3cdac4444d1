/*
 * Assigns QrCodeViewModel's five package-private dependency fields, one per setter; field names
 * follow the view model rather than the setter, e.g. setVideo stores into videoView and
 * setDatabase into localDb. The setters are independent, so their call order does not matter.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.ui.video.VideoController;

public final class ServiceBundleInjector2 {
  public static void setPlayer(QrCodeViewModel instance, UDiskPlayManager player) {
    instance.qrLoginManager = player;
  }

  public static void setConfig(QrCodeViewModel instance, StorageDeviceManager config) {
    instance.playlistSource = config;
  }

  public static void setPlaylist(QrCodeViewModel instance, PlayerManager2 playlist) {
    instance.playerController = playlist;
  }

  public static void setDatabase(QrCodeViewModel instance, DesktopDataStore database) {
    instance.localDb = database;
  }

  public static void setVideo(QrCodeViewModel instance, VideoController video) {
    instance.videoView = video;
  }
}
