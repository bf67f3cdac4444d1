/*
 * Makes a new PubPlayService on every get() and injects the provider's MuseHttpClient through
 * PubPlayServiceInjector. The static create method is the single construction path shared by
 * get().
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PubPlayServiceFactory implements Factory {
  private final Provider<MuseHttpClient> apiProvider;

  public PubPlayServiceFactory(Provider<MuseHttpClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static PubPlayService createPubPlayService(
      Provider<MuseHttpClient> apiProvider) {
    PubPlayService instance = new PubPlayService();
    // One provider lookup per created service; every PubPlayService method dereferences this
    // field.
    PubPlayServiceInjector.setApi(instance, apiProvider.get());
    return instance;
  }

  public static PubPlayServiceFactory newInstance(
      Provider<MuseHttpClient> apiProvider) {
    return new PubPlayServiceFactory(apiProvider);
  }

  @Override
  public PubPlayService get() {
    return createPubPlayService(apiProvider);
  }
}
