/*
 * A Dagger factory that builds a MuseDbManager from four providers. Each get() call resolves all
 * four and constructs a new instance, and the factory caches nothing.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MuseDbManagerFactory implements Factory<MuseDbManager> {
  private final Provider<MuseHttpClient> museHttpClientProvider;

  private final Provider<StorageDeviceManager> storageDeviceManagerProvider;

  private final Provider<DeviceIdManager> deviceIdManagerProvider;

  private final Provider<MainCtrlView> mainCtrlViewProvider;

  public MuseDbManagerFactory(
      Provider<MuseHttpClient> museHttpClientProvider,
      Provider<StorageDeviceManager> storageDeviceManagerProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<MainCtrlView> mainCtrlViewProvider) {
    this.museHttpClientProvider = museHttpClientProvider;
    this.storageDeviceManagerProvider = storageDeviceManagerProvider;
    this.deviceIdManagerProvider = deviceIdManagerProvider;
    this.mainCtrlViewProvider = mainCtrlViewProvider;
  }

  @Override
  public MuseDbManager get() {
    // Passes the providers themselves, so each call resolves every dependency again through its
    // provider.
    return provideMuseDbManager(museHttpClientProvider, storageDeviceManagerProvider, deviceIdManagerProvider, mainCtrlViewProvider);
  }

  public static MuseDbManager provideMuseDbManager(
      Provider<MuseHttpClient> museHttpClientProvider,
      Provider<StorageDeviceManager> storageDeviceManagerProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<MainCtrlView> mainCtrlViewProvider) {
    // The argument order must match the MuseDbManager constructor.
    return new MuseDbManager(museHttpClientProvider.get(), storageDeviceManagerProvider.get(), deviceIdManagerProvider.get(), mainCtrlViewProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is resolved until get() is called.
   */
  public static MuseDbManagerFactory create(
      Provider<MuseHttpClient> museHttpClientProvider,
      Provider<StorageDeviceManager> storageDeviceManagerProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<MainCtrlView> mainCtrlViewProvider) {
    return new MuseDbManagerFactory(museHttpClientProvider, storageDeviceManagerProvider, deviceIdManagerProvider, mainCtrlViewProvider);
  }
}
