package com.belbevio.muse.desktop;

public final class PubPlayServiceFactory implements bva {
  private final ccb<MuseHttpClient> apiProvider;

  public PubPlayServiceFactory(ccb<MuseHttpClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * Each call creates a new service and reads apiProvider once. Nothing is cached between get()
   * calls.
   */
  public static PubPlayService createPubPlayService(
      ccb<MuseHttpClient> apiProvider) {
    PubPlayService instance = new PubPlayService();
    PubPlayServiceInjector.setApi(instance, apiProvider.O00000Oo());
    return instance;
  }

  public static PubPlayServiceFactory newInstance(
      ccb<MuseHttpClient> apiProvider) {
    return new PubPlayServiceFactory(apiProvider);
  }

  public PubPlayService get() {
    return createPubPlayService(apiProvider);
  }

  @Override
  public Object O00000Oo() {
    return get();
  }
}
