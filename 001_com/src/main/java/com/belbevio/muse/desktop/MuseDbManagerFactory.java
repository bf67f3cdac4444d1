package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() creates a new MuseDbManager and resolves every provider once.
 */
public final class MuseDbManagerFactory implements Factory<MuseDbManager> {
  private final Provider<MuseHttpClient> serviceProvider;

  private final Provider<StorageDeviceManager> repositoryProvider;

  private final Provider<DeviceIdManager> clientProvider;

  private final Provider<MainCtrlView> settingsProvider;

  public MuseDbManagerFactory(
      Provider<MuseHttpClient> serviceProvider,
      Provider<StorageDeviceManager> repositoryProvider,
      Provider<DeviceIdManager> clientProvider,
      Provider<MainCtrlView> settingsProvider) {
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MuseDbManager get() {
    return provideMuseDbManager(serviceProvider, repositoryProvider, clientProvider, settingsProvider);
  }

  public static MuseDbManager provideMuseDbManager(
      Provider<MuseHttpClient> serviceProvider,
      Provider<StorageDeviceManager> repositoryProvider,
      Provider<DeviceIdManager> clientProvider,
      Provider<MainCtrlView> settingsProvider) {
    // The argument order must match the MuseDbManager constructor. The field names do not match
    // the types (settingsProvider supplies a MainCtrlView), so check the types when reordering.
    return new MuseDbManager(serviceProvider.get(), repositoryProvider.get(), clientProvider.get(), settingsProvider.get());
  }

  public static MuseDbManagerFactory create(
      Provider<MuseHttpClient> serviceProvider,
      Provider<StorageDeviceManager> repositoryProvider,
      Provider<DeviceIdManager> clientProvider,
      Provider<MainCtrlView> settingsProvider) {
    return new MuseDbManagerFactory(serviceProvider, repositoryProvider, clientProvider, settingsProvider);
  }
}
