/*
 * Builds AgeTestManager instances from four injection providers. Every newManager or get call
 * resolves all four providers and constructs a new manager, so nothing is cached here; create is a
 * static shortcut to the constructor, and newInstance does the construction work.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class AgeTestManagerFactory implements Factory {
  private final Provider<Application> applicationProvider;

  private final Provider<MuseHttpClient> apiServiceProvider;

  private final Provider<DeviceIdManager> deviceIdManagerProvider;

  private final Provider<ManagerServiceClient> rpcClientProvider;

  public AgeTestManagerFactory(Provider<Application> applicationProvider,
      Provider<MuseHttpClient> apiServiceProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<ManagerServiceClient> rpcClientProvider) {
    this.applicationProvider = applicationProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.deviceIdManagerProvider = deviceIdManagerProvider;
    this.rpcClientProvider = rpcClientProvider;
  }

  public AgeTestManager newManager() {
    return newInstance(applicationProvider, apiServiceProvider, deviceIdManagerProvider, rpcClientProvider);
  }

  @Override
  public Object get() {
    return newManager();
  }

  public static AgeTestManagerFactory create(Provider<Application> applicationProvider,
      Provider<MuseHttpClient> apiServiceProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<ManagerServiceClient> rpcClientProvider) {
    return new AgeTestManagerFactory(applicationProvider, apiServiceProvider, deviceIdManagerProvider, rpcClientProvider);
  }

  /**
   * The providers are resolved at call time, in the order the AgeTestManager constructor takes
   * them: application, HTTP client, device id manager and service client.
   */
  public static AgeTestManager newInstance(Provider<Application> applicationProvider,
      Provider<MuseHttpClient> apiServiceProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<ManagerServiceClient> rpcClientProvider) {
    return new AgeTestManager(applicationProvider.get(), apiServiceProvider.get(), deviceIdManagerProvider.get(), rpcClientProvider.get());
  }
}
