/*
 * Static setters that write the package DAO, HTTP client and device id manager into
 * SkinPackageRepository's fields after construction.
 */
package com.belbevio.muse.desktop;

public final class SkinPackageRepositoryInjector {
  public static void injectLocalSource(SkinPackageRepository instance, SkinPackageDao localSource) {
    instance.localSource = localSource;
  }

  public static void injectApi(SkinPackageRepository instance, MuseHttpClient api) {
    instance.api = api;
  }

  public static void injectDeviceInfo(SkinPackageRepository instance, DeviceIdManager deviceInfo) {
    instance.deviceInfo = deviceInfo;
  }
}
