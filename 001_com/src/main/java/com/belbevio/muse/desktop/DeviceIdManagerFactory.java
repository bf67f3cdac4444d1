/*
 * Builds a new LicenseRepository on every get call and serves as a dependency-injection factory.
 * The constructor and create only store the five providers, so no dependency is resolved until a
 * repository is requested. newInstance then pulls one value from each provider and passes it, with
 * the fresh instance, to a matching DependencyBinder bind method.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class DeviceIdManagerFactory implements Factory {
  private final Provider<Application> appProvider;

  private final Provider<MuseHttpClient> networkClientProvider;

  private final Provider<LicenseDao> appConfigProvider;

  private final Provider<DeviceIdManager> deviceIdManagerProvider;

  private final Provider<ConfigStore> sessionManagerProvider;

  public DeviceIdManagerFactory(Provider<Application> appProvider,
      Provider<MuseHttpClient> networkClientProvider, Provider<LicenseDao> appConfigProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<ConfigStore> sessionManagerProvider) {
    this.appProvider = appProvider;
    this.networkClientProvider = networkClientProvider;
    this.appConfigProvider = appConfigProvider;
    this.deviceIdManagerProvider = deviceIdManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Static, so it can be called without a factory. It resolves each provider once per call, in the
   * order application, license dao, HTTP client, device id manager, config store, which differs
   * from the parameter order.
   */
  public static LicenseRepository newInstance(Provider<Application> appProvider,
      Provider<MuseHttpClient> networkClientProvider, Provider<LicenseDao> appConfigProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<ConfigStore> sessionManagerProvider) {
    // Built with no arguments; its dependencies are attached only by the binder calls that follow.
    LicenseRepository instance = new LicenseRepository();
    DependencyBinder.bindApplication(instance, appProvider.get());
    DependencyBinder.bindLicenseDao(instance, appConfigProvider.get());
    DependencyBinder.bindHttpClient(instance, networkClientProvider.get());
    DependencyBinder.bindDeviceIdManager(instance, deviceIdManagerProvider.get());
    DependencyBinder.bindConfigStore(instance, sessionManagerProvider.get());
    return instance;
  }

  public static DeviceIdManagerFactory create(Provider<Application> appProvider,
      Provider<MuseHttpClient> networkClientProvider, Provider<LicenseDao> appConfigProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<ConfigStore> sessionManagerProvider) {
    return new DeviceIdManagerFactory(appProvider, networkClientProvider, appConfigProvider, deviceIdManagerProvider, sessionManagerProvider);
  }

  public LicenseRepository provide() {
    return newInstance(appProvider, networkClientProvider, appConfigProvider, deviceIdManagerProvider, sessionManagerProvider);}

  @Override
  public Object get() {
    return provide();}
}
