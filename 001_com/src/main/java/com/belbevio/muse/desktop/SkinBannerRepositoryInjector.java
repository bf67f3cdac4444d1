/*
 * Static setters that write the data store, banner DAO and HTTP client into SkinBannerRepository's
 * fields; SkinBannerRepositoryFactory calls them right after construction.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class SkinBannerRepositoryInjector {
  public static void injectDatabase(SkinBannerRepository instance, DesktopDataStore database) {
    instance.database = database;
  }

  public static void injectLocalSource(SkinBannerRepository instance, SkinBannerDao localSource) {
    instance.localSource = localSource;
  }

  public static void injectApi(SkinBannerRepository instance, MuseHttpClient api) {
    instance.api = api;
  }
}
