package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new PlaylistViewModel2, resolving the search repository provider at that
 * point.
 */
public final class PlaylistViewModelFactory2 implements Factory {
  private final Provider<PlaylistService> searchRepositoryProvider;

  public PlaylistViewModelFactory2(Provider<PlaylistService> searchRepositoryProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  /**
   * Builds the view model; newFactory builds the factory.
   */
  public static PlaylistViewModel2 create(Provider<PlaylistService> searchRepositoryProvider) {
    PlaylistViewModel2 instance = new PlaylistViewModel2();
    PlaylistViewModelInjector2.setSearchRepository(instance, searchRepositoryProvider.get());
    return instance;
  }

  public static PlaylistViewModelFactory2 newFactory(
      Provider<PlaylistService> searchRepositoryProvider) {
    return new PlaylistViewModelFactory2(searchRepositoryProvider);
  }

  public PlaylistViewModel2 getViewModel() {
    return create(searchRepositoryProvider);
  }

  @Override
  public Object get() {
    return getViewModel();
  }
}
