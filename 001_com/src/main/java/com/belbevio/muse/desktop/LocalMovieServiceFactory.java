/*
 * Creates a LocalMovieService for Dagger on every get() call. The provider's client is written
 * into the service's package-private api field through LocalMovieServiceInjector before the
 * service is returned.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The raw Factory type is implemented, so the LocalMovieService return type of get() comes from a
 * covariant override.
 */
public final class LocalMovieServiceFactory implements Factory {
  private final Provider<MuseHttpClient> apiProvider;

  public LocalMovieServiceFactory(Provider<MuseHttpClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static LocalMovieService createLocalMovieService(
      Provider<MuseHttpClient> apiProvider) {
    LocalMovieService instance = new LocalMovieService();
    // The provider is asked once for each service created, and the service is only usable after
    // this write.
    LocalMovieServiceInjector.setApi(instance, apiProvider.get());
    return instance;
  }

  public static LocalMovieServiceFactory newInstance(
      Provider<MuseHttpClient> apiProvider) {
    return new LocalMovieServiceFactory(apiProvider);
  }

  @Override
  public LocalMovieService get() {
    return createLocalMovieService(apiProvider);
  }
}
