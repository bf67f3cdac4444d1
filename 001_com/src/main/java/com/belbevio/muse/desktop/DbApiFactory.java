package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each O00000Oo() call builds a new DbApi and injects api right away, so the returned instance is
 * ready to use.
 */
public final class DbApiFactory implements Factory<DbApi> {
  private final Provider<MuseHttpClient> apiProvider;

  public DbApiFactory(Provider<MuseHttpClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static DbApi provideDbApi(Provider<MuseHttpClient> apiProvider) {
    DbApi result = new DbApi();
    DbApiInjector.injectApi(result, apiProvider.O00000Oo());
    return result;
  }

  public static DbApiFactory create(Provider<MuseHttpClient> apiProvider) {
    return new DbApiFactory(apiProvider);
  }

  @Override
  public DbApi O00000Oo() {
    return provideDbApi(apiProvider);
  }
}
