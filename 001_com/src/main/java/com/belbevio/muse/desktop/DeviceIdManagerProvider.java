package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;

/**
 * Builds a new DeviceIdManager on every provide or get call and caches nothing. A caller that
 * needs one shared instance must hold on to it.
 */
public final class DeviceIdManagerProvider implements InstanceFactory {
  private final InstanceProvider<Application> appProvider;

  private final InstanceProvider<DesktopDataStore> dbProvider;

  public DeviceIdManagerProvider(InstanceProvider<Application> appProvider,
      InstanceProvider<DesktopDataStore> dbProvider) {
    this.appProvider = appProvider;
    this.dbProvider = dbProvider;
  }

  /**
   * Both providers are resolved at call time, once for each instance built.
   */
  public static DeviceIdManager newInstance(InstanceProvider<Application> appProvider,
      InstanceProvider<DesktopDataStore> dbProvider) {
    return new DeviceIdManager(appProvider.get(), dbProvider.get());
  }

  public static DeviceIdManagerProvider create(InstanceProvider<Application> appProvider,
      InstanceProvider<DesktopDataStore> dbProvider) {
    return new DeviceIdManagerProvider(appProvider, dbProvider);
  }

  public DeviceIdManager provide() {
    return newInstance(appProvider, dbProvider);}

  @Override
  public Object get() {
    return provide();}
}
