/*
 * Produces a new SkinBannerRepository on each get(). newInstance() takes one value from each of
 * the three providers and sets them, through SkinBannerRepositoryInjector, on a repository made
 * with its no-argument constructor. create() is a static shortcut for building the factory.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class SkinBannerRepositoryFactory implements Factory<SkinBannerRepository> {
  private final Provider<MuseHttpClient> apiProvider;

  private final Provider<SkinBannerDao> localSourceProvider;

  private final Provider<DesktopDataStore> databaseProvider;

  public SkinBannerRepositoryFactory(Provider<MuseHttpClient> apiProvider,
      Provider<SkinBannerDao> localSourceProvider, Provider<DesktopDataStore> databaseProvider) {
    this.apiProvider = apiProvider;
    this.localSourceProvider = localSourceProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SkinBannerRepository get() {
    // Nothing is cached, so each call yields a separate repository with its own in-memory banner
    // list.
    return newInstance(apiProvider, localSourceProvider, databaseProvider);
  }

  public static SkinBannerRepositoryFactory create(Provider<MuseHttpClient> apiProvider,
      Provider<SkinBannerDao> localSourceProvider, Provider<DesktopDataStore> databaseProvider) {
    return new SkinBannerRepositoryFactory(apiProvider, localSourceProvider, databaseProvider);
  }

  public static SkinBannerRepository newInstance(Provider<MuseHttpClient> apiProvider,
      Provider<SkinBannerDao> localSourceProvider, Provider<DesktopDataStore> databaseProvider) {
    // The fields are assigned only after construction, so the repository holds nulls until
    // newInstance() returns it.
    SkinBannerRepository result = new SkinBannerRepository();
    SkinBannerRepositoryInjector.injectApi(result, apiProvider.get());
    SkinBannerRepositoryInjector.injectLocalSource(result, localSourceProvider.get());
    SkinBannerRepositoryInjector.injectDatabase(result, databaseProvider.get());
    return result;
  }
}
