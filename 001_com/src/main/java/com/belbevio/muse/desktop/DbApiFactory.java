package com.belbevio.muse.desktop;

/**
 * Each O00000Oo() call builds a new DbApi and injects api right away, so the returned instance is
 * ready to use.
 */
public final class DbApiFactory implements bva<DbApi> {
  private final ccb<MuseHttpClient> apiProvider;

  public DbApiFactory(ccb<MuseHttpClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static DbApi provideDbApi(ccb<MuseHttpClient> apiProvider) {
    DbApi result = new DbApi();
    DbApiInjector.injectApi(result, apiProvider.O00000Oo());
    return result;
  }

  public static DbApiFactory create(ccb<MuseHttpClient> apiProvider) {
    return new DbApiFactory(apiProvider);
  }

  @Override
  public DbApi O00000Oo() {
    return provideDbApi(apiProvider);
  }
}
