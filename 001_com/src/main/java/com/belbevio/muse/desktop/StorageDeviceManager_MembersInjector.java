/*
 * Static setters that write StorageDeviceManager's six package-private Lazy fields, called by
 * StorageDeviceManagerFactory.newInstance right after construction. They are plain field writes
 * with no null check, so a manager built without them fails at its first get() on the missing
 * holder.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

public final class StorageDeviceManager_MembersInjector {
  public static void setSettings(StorageDeviceManager instance,
      Lazy<PlayerManager> settingsHolder) {
    instance.settingsHolder = settingsHolder;
  }

  public static void setHttpServer(StorageDeviceManager instance,
      Lazy<HttpServerManager> httpServerHolder) {
    instance.httpServerHolder = httpServerHolder;
  }

  public static void setApi(StorageDeviceManager instance, Lazy<DbApi> apiHolder) {
    instance.apiHolder = apiHolder;
  }

  public static void setDeviceApi(StorageDeviceManager instance,
      Lazy<MuseHttpClient> deviceApiHolder) {
    instance.deviceApiHolder = deviceApiHolder;
  }

  public static void setStorageApi(StorageDeviceManager instance,
      Lazy<MediaRepository> storageApiHolder) {
    instance.storageApiHolder = storageApiHolder;
  }

  public static void setVolumeApi(StorageDeviceManager instance,
      Lazy<LocalServerManager> volumeApiHolder) {
    instance.volumeApiHolder = volumeApiHolder;
  }
}
