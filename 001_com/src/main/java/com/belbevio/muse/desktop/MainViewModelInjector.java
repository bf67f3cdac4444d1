/*
 * Static setters that write collaborators directly into RoomServiceCtrl's fields, called by
 * MainViewModelFactory after construction; injectSettings fills the deviceService field.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class MainViewModelInjector {
  public static void injectSettings(RoomServiceCtrl instance, DeviceServiceManager settings) {
    instance.deviceService = settings;
  }

  public static void injectApi(RoomServiceCtrl instance, MuseHttpClient api) {
    instance.api = api;
  }

  public static void injectDatabase(RoomServiceCtrl instance, DesktopDataStore database) {
    instance.database = database;
  }
}
