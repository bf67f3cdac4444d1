/*
 * Dagger factory for PlaylistViewModel2: get() calls getViewModel(), which calls create() to
 * construct the view model and inject the PlaylistService through PlaylistViewModelInjector2.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new PlaylistViewModel2, resolving the PlaylistService provider at that
 * point.
 */
public final class PlaylistViewModelFactory2 implements Factory {
  private final Provider<PlaylistService> playlistServiceProvider;

  public PlaylistViewModelFactory2(Provider<PlaylistService> playlistServiceProvider) {
    this.playlistServiceProvider = playlistServiceProvider;
  }

  /**
   * Callable without a factory instance.
   */
  public static PlaylistViewModel2 create(Provider<PlaylistService> playlistServiceProvider) {
    PlaylistViewModel2 instance = new PlaylistViewModel2();
    PlaylistViewModelInjector2.setSearchRepository(instance, playlistServiceProvider.get());
    return instance;
  }

  /**
   * Returns a factory that holds the provider; unlike create(), it neither constructs a view model
   * nor resolves the provider.
   */
  public static PlaylistViewModelFactory2 newFactory(
      Provider<PlaylistService> playlistServiceProvider) {
    return new PlaylistViewModelFactory2(playlistServiceProvider);
  }

  public PlaylistViewModel2 getViewModel() {
    return create(playlistServiceProvider);
  }

  @Override
  public Object get() {
    return getViewModel();
  }
}
