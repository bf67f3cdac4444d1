/*
 * Builds a new SingerRepository on each get(). It fetches the HTTP client at once but hands the
 * local source over as a Lazy, so no SingerFilterList is created until the repository first needs
 * it.
 */
package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SingerRepositoryFactory implements Factory<SingerRepository> {
  private final Provider<MuseHttpClient> apiProvider;

  private final Provider<SingerFilterList> localSourceProvider;

  public SingerRepositoryFactory(Provider<MuseHttpClient> apiProvider,
      Provider<SingerFilterList> localSourceProvider) {
    this.apiProvider = apiProvider;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public SingerRepository get() {
    return newInstance(apiProvider, localSourceProvider);
  }

  public static SingerRepositoryFactory create(Provider<MuseHttpClient> apiProvider,
      Provider<SingerFilterList> localSourceProvider) {
    return new SingerRepositoryFactory(apiProvider, localSourceProvider);
  }

  public static SingerRepository newInstance(Provider<MuseHttpClient> apiProvider,
      Provider<SingerFilterList> localSourceProvider) {
    SingerRepository result = new SingerRepository();
    SingerRepositoryInjector.injectApi(result, apiProvider.get());
    // DoubleCheck.lazy calls the provider on the first get() only and returns that same instance
    // on later calls, with locking for concurrent first use.
    SingerRepositoryInjector.injectLocalSource(result, DoubleCheck.lazy(localSourceProvider));
    return result;
  }
}
