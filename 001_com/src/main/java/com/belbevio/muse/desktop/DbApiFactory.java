package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() call builds a new DbApi and injects api right away, so the returned instance is
 * ready to use.
 */
public final class DbApiFactory implements Factory<DbApi> {
  private final Provider<MuseHttpClient> apiProvider;

  public DbApiFactory(Provider<MuseHttpClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static DbApi provideDbApi(Provider<MuseHttpClient> apiProvider) {
    DbApi result = new DbApi();
    DbApiInjector.injectApi(result, apiProvider.get());
    return result;
  }

  public static DbApiFactory create(Provider<MuseHttpClient> apiProvider) {
    return new DbApiFactory(apiProvider);
  }

  @Override
  public DbApi get() {
    return provideDbApi(apiProvider);
  }
}
