package com.belbevio.muse.desktop;

import android.app.Application;

/**
 * Produces LicenseRepository, not DeviceIdManager, and builds a new one on every provide or get
 * call.
 */
public final class DeviceIdManagerFactory implements InstanceFactory {
  private final InstanceProvider<Application> appProvider;

  private final InstanceProvider<MuseHttpClient> networkClientProvider;

  private final InstanceProvider<LicenseDao> appConfigProvider;

  private final InstanceProvider<DeviceIdManager> deviceIdManagerProvider;

  private final InstanceProvider<ConfigStore> sessionManagerProvider;

  public DeviceIdManagerFactory(InstanceProvider<Application> appProvider,
      InstanceProvider<MuseHttpClient> networkClientProvider, InstanceProvider<LicenseDao> appConfigProvider,
      InstanceProvider<DeviceIdManager> deviceIdManagerProvider,
      InstanceProvider<ConfigStore> sessionManagerProvider) {
    this.appProvider = appProvider;
    this.networkClientProvider = networkClientProvider;
    this.appConfigProvider = appConfigProvider;
    this.deviceIdManagerProvider = deviceIdManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Uses the no-argument constructor and then binds five dependencies. Each provider's get is
   * called once, in the order below, which differs from the parameter order.
   */
  public static LicenseRepository newInstance(InstanceProvider<Application> appProvider,
      InstanceProvider<MuseHttpClient> networkClientProvider, InstanceProvider<LicenseDao> appConfigProvider,
      InstanceProvider<DeviceIdManager> deviceIdManagerProvider,
      InstanceProvider<ConfigStore> sessionManagerProvider) {
    LicenseRepository instance = new LicenseRepository();
    DependencyBinder.bindApplication(instance, appProvider.get());
    DependencyBinder.bindLicenseDao(instance, appConfigProvider.get());
    DependencyBinder.bindHttpClient(instance, networkClientProvider.get());
    DependencyBinder.bindDeviceIdManager(instance, deviceIdManagerProvider.get());
    DependencyBinder.bindConfigStore(instance, sessionManagerProvider.get());
    return instance;
  }

  public static DeviceIdManagerFactory create(InstanceProvider<Application> appProvider,
      InstanceProvider<MuseHttpClient> networkClientProvider, InstanceProvider<LicenseDao> appConfigProvider,
      InstanceProvider<DeviceIdManager> deviceIdManagerProvider,
      InstanceProvider<ConfigStore> sessionManagerProvider) {
    return new DeviceIdManagerFactory(appProvider, networkClientProvider, appConfigProvider, deviceIdManagerProvider, sessionManagerProvider);
  }

  /**
   * Every call resolves all five providers again.
   */
  public LicenseRepository provide() {
    return newInstance(appProvider, networkClientProvider, appConfigProvider, deviceIdManagerProvider, sessionManagerProvider);}

  @Override
  public Object get() {
    return provide();}
}
