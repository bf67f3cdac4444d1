/*
 * Produces a new SkinPackageRepository on each get(). newInstance() creates it with the
 * no-argument constructor and, through SkinPackageRepositoryInjector, sets the HTTP client, device
 * id manager and package DAO, one value from each provider. create() is a static shortcut for
 * building the factory.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SkinPackageRepositoryFactory implements Factory<SkinPackageRepository> {
  private final Provider<MuseHttpClient> apiProvider;

  private final Provider<DeviceIdManager> deviceInfoProvider;

  private final Provider<SkinPackageDao> localSourceProvider;

  public SkinPackageRepositoryFactory(Provider<MuseHttpClient> apiProvider,
      Provider<DeviceIdManager> deviceInfoProvider, Provider<SkinPackageDao> localSourceProvider) {
    this.apiProvider = apiProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public SkinPackageRepository get() {
    // Each call gives a separate repository, so a package chosen with setSelectedPackage() on one
    // is not seen by another.
    return newInstance(apiProvider, deviceInfoProvider, localSourceProvider);
  }

  public static SkinPackageRepositoryFactory create(Provider<MuseHttpClient> apiProvider,
      Provider<DeviceIdManager> deviceInfoProvider, Provider<SkinPackageDao> localSourceProvider) {
    return new SkinPackageRepositoryFactory(apiProvider, deviceInfoProvider, localSourceProvider);
  }

  public static SkinPackageRepository newInstance(Provider<MuseHttpClient> apiProvider,
      Provider<DeviceIdManager> deviceInfoProvider, Provider<SkinPackageDao> localSourceProvider) {
    // Fields are set only after construction, so they are null until newInstance() returns.
    SkinPackageRepository result = new SkinPackageRepository();
    SkinPackageRepositoryInjector.injectApi(result, apiProvider.get());
    SkinPackageRepositoryInjector.injectDeviceInfo(result, deviceInfoProvider.get());
    SkinPackageRepositoryInjector.injectLocalSource(result, localSourceProvider.get());
    return result;
  }
}
