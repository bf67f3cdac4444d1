package com.belbevio.muse.desktop;

import android.app.Application;

public final class AgeTestManagerFactory implements ValueFactory {
  private final ValueProvider<Application> applicationProvider;

  private final ValueProvider<MuseHttpClient> apiServiceProvider;

  private final ValueProvider<DeviceIdManager> regionSettingManagerProvider;

  private final ValueProvider<ManagerServiceClient> rpcClientProvider;

  public AgeTestManagerFactory(ValueProvider<Application> applicationProvider,
      ValueProvider<MuseHttpClient> apiServiceProvider,
      ValueProvider<DeviceIdManager> regionSettingManagerProvider,
      ValueProvider<ManagerServiceClient> rpcClientProvider) {
    this.applicationProvider = applicationProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.regionSettingManagerProvider = regionSettingManagerProvider;
    this.rpcClientProvider = rpcClientProvider;
  }

  public AgeTestManager newManager() {
    return newInstance(applicationProvider, apiServiceProvider, regionSettingManagerProvider, rpcClientProvider);
  }

  @Override
  public Object get() {
    return newManager();
  }

  public static AgeTestManagerFactory create(ValueProvider<Application> applicationProvider,
      ValueProvider<MuseHttpClient> apiServiceProvider,
      ValueProvider<DeviceIdManager> regionSettingManagerProvider,
      ValueProvider<ManagerServiceClient> rpcClientProvider) {
    return new AgeTestManagerFactory(applicationProvider, apiServiceProvider, regionSettingManagerProvider, rpcClientProvider);
  }

  public static AgeTestManager newInstance(ValueProvider<Application> applicationProvider,
      ValueProvider<MuseHttpClient> apiServiceProvider,
      ValueProvider<DeviceIdManager> regionSettingManagerProvider,
      ValueProvider<ManagerServiceClient> rpcClientProvider) {
    return new AgeTestManager(applicationProvider.get(), apiServiceProvider.get(), regionSettingManagerProvider.get(), rpcClientProvider.get());
  }
}
