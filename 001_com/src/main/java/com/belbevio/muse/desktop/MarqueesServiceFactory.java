package com.belbevio.muse.desktop;

import javax.inject.Provider;

public final class MarqueesServiceFactory implements bva {
  private final Provider<MuseHttpClient> apiProvider;

  public MarqueesServiceFactory(Provider<MuseHttpClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * Each call builds a new service and reads apiProvider again. Nothing is cached, so get()
   * returns a fresh instance every time.
   */
  public static MarqueesService createMarqueesService(
      Provider<MuseHttpClient> apiProvider) {
    MarqueesService instance = new MarqueesService();
    MarqueesServiceInjector.setApi(instance, apiProvider.O00000Oo());
    return instance;
  }

  public static MarqueesServiceFactory newInstance(
      Provider<MuseHttpClient> apiProvider) {
    return new MarqueesServiceFactory(apiProvider);
  }

  public MarqueesService get() {
    return createMarqueesService(apiProvider);
  }

  @Override
  public Object O00000Oo() {
    return get();
  }
}
