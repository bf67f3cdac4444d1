/*
 * Builds a new MarqueesService on each get() and injects the provider's MuseHttpClient through
 * MarqueesServiceInjector before returning it. Both the static create method and get() follow the
 * same path, so callers without a factory instance can build services too.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MarqueesServiceFactory implements Factory<MarqueesService> {
  private final Provider<MuseHttpClient> apiProvider;

  public MarqueesServiceFactory(Provider<MuseHttpClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MarqueesService createMarqueesService(
      Provider<MuseHttpClient> apiProvider) {
    MarqueesService instance = new MarqueesService();
    // The provider is consulted once per service, and this write must happen before getMarquees is
    // called.
    MarqueesServiceInjector.setApi(instance, apiProvider.get());
    return instance;
  }

  public static MarqueesServiceFactory newInstance(
      Provider<MuseHttpClient> apiProvider) {
    return new MarqueesServiceFactory(apiProvider);
  }

  public MarqueesService get() {
    return createMarqueesService(apiProvider);
  }

}
