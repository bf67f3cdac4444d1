/*
 * Dagger factory that builds an EftVolumeManager from two providers, one for the DesktopDataStore
 * and one for the DeviceServiceManager. create() only wraps the providers. get() and the static
 * newVolumeManager read both providers at call time and construct a new manager each time.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;

/**
 * A creation functor for instances of {@link EftVolumeManager}.
 */
public final class EftVolumeManagerFactory implements Factory<EftVolumeManager> {
  private final Provider<DesktopDataStore> desktopDataStoreProvider;

  private final Provider<DeviceServiceManager> deviceManagerProvider;

  public EftVolumeManagerFactory(
      Provider<DesktopDataStore> desktopDataStoreProvider,
      Provider<DeviceServiceManager> deviceManagerProvider) {
    this.desktopDataStoreProvider = desktopDataStoreProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public EftVolumeManager get() {
    // Each call builds a new EftVolumeManager. Whether the device manager is shared between
    // managers depends on what deviceManagerProvider returns.
    return newVolumeManager(desktopDataStoreProvider, deviceManagerProvider);
  }

  /**
   * Returns a factory that will create an {@link EftVolumeManager} using {@code
   * desktopDataStoreProvider} and {@code deviceManagerProvider}.
   */
  public static EftVolumeManagerFactory create(
      final Provider<DesktopDataStore> desktopDataStoreProvider,
      final Provider<DeviceServiceManager> deviceManagerProvider
                                               ) {
    return new EftVolumeManagerFactory(desktopDataStoreProvider, deviceManagerProvider
    );
  }

  /**
   * Proxies {@link EftVolumeManager#EftVolumeManager(DesktopDataStore, DeviceServiceManager)}.
   */
  public static EftVolumeManager newVolumeManager(final Provider<DesktopDataStore> desktopDataStoreProvider,
                                                  final Provider<DeviceServiceManager> deviceManagerProvider) {
    // Java evaluates arguments left to right, so the storage provider is read before the device
    // manager provider, in the constructor's argument order.
    return new EftVolumeManager(desktopDataStoreProvider.get(), deviceManagerProvider.get()
    );
  }
}
