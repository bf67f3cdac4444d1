/*
 * Produces PlaylistService instances for Dagger. Each get() call constructs a fresh service and
 * sets its api field from the provider via PlaylistServiceInjector, so no instance is shared
 * between calls.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlaylistServiceFactory implements Factory {
  private final Provider<MuseHttpClient> apiProvider;

  public PlaylistServiceFactory(Provider<MuseHttpClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static PlaylistService createPlaylistService(
      Provider<MuseHttpClient> apiProvider) {
    PlaylistService instance = new PlaylistService();
    // The provider's get() runs once per created service, and the service needs api set before any
    // request.
    PlaylistServiceInjector.setApi(instance, apiProvider.get());
    return  instance;
  }

  public static PlaylistServiceFactory newInstance(
      Provider<MuseHttpClient> apiProvider) {
    return new PlaylistServiceFactory(apiProvider);
  }

  @Override
  public PlaylistService get() {
    return createPlaylistService(apiProvider);
  }
}
