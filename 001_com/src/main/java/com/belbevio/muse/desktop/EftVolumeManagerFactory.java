package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;

/**
 * A creation functor for instances of {@link EftVolumeManager}.
 */
public final class EftVolumeManagerFactory implements Factory<EftVolumeManager> {
  /**
   * Resolved lazily; neither provider is asked for a value until get() is called.
   */
  private final Provider<DesktopDataStore> storageProvider;

  private final Provider<DeviceServiceManager> deviceManagerProvider;

  public EftVolumeManagerFactory(
      Provider<DesktopDataStore> storageProvider,
      Provider<DeviceServiceManager> deviceManagerProvider) {
    this.storageProvider = storageProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public EftVolumeManager get() {
    // Every call builds a new manager; this factory keeps no instance of its own.
    return newVolumeManager(storageProvider, deviceManagerProvider);
  }

  /**
   * Returns a factory that will create an {@link EftVolumeManager} using {@code
   * storageProvider} and {@code deviceManagerProvider}.
   */
  public static EftVolumeManagerFactory create(
      final Provider<DesktopDataStore> storageProvider,
      final Provider<DeviceServiceManager> deviceManagerProvider
                                               ) {
    return new EftVolumeManagerFactory(storageProvider, deviceManagerProvider
    );
  }

  /**
   * Proxies {@link EftVolumeManager#EftVolumeManager(DesktopDataStore, DeviceServiceManager)}.
   */
  public static EftVolumeManager newVolumeManager(final Provider<DesktopDataStore> storageProvider,
                                                  final Provider<DeviceServiceManager> deviceManagerProvider) {
    // Each provider is asked once, here, so the manager keeps the instances current at
    // construction.
    return new EftVolumeManager(storageProvider.get(), deviceManagerProvider.get()
    );
  }
}
