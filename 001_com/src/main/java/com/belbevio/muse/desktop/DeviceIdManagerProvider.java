/*
 * Dependency-injection factory that creates a new DeviceIdManager on every get call, from an
 * Application and a DesktopDataStore. Both providers are resolved only at that moment, so creating
 * the factory through create resolves nothing.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class DeviceIdManagerProvider implements Factory {
  private final Provider<Application> appProvider;

  private final Provider<DesktopDataStore> dbProvider;

  public DeviceIdManagerProvider(Provider<Application> appProvider,
      Provider<DesktopDataStore> dbProvider) {
    this.appProvider = appProvider;
    this.dbProvider = dbProvider;
  }

  /**
   * Nothing is cached here; each call builds a fresh manager, so any single-instance behaviour has
   * to come from scoping outside this class.
   */
  public static DeviceIdManager newInstance(Provider<Application> appProvider,
      Provider<DesktopDataStore> dbProvider) {
    return new DeviceIdManager(appProvider.get(), dbProvider.get());
  }

  public static DeviceIdManagerProvider create(Provider<Application> appProvider,
      Provider<DesktopDataStore> dbProvider) {
    return new DeviceIdManagerProvider(appProvider, dbProvider);
  }

  public DeviceIdManager provide() {
    return newInstance(appProvider, dbProvider);}

  @Override
  public Object get() {
    return provide();}
}
