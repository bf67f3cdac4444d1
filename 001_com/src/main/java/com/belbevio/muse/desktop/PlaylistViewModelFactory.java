/*
 * Dagger factory for PlaylistViewModel. get() delegates to createInstance, which calls the static
 * createPlaylistViewModel to build a new view model and assign its playlist service and media
 * repository through PlaylistViewModelInjector. Nothing is cached, so each get() returns a fresh
 * instance and reads both providers again.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlaylistViewModelFactory implements Factory {
  private final Provider<PlaylistService> playlistServiceProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  public PlaylistViewModelFactory(Provider<PlaylistService> playlistServiceProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    this.playlistServiceProvider = playlistServiceProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  public static PlaylistViewModel createPlaylistViewModel(
      Provider<PlaylistService> playlistServiceProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    // Dependencies are set after construction, so the view model's fields stay null until both
    // setters have run.
    PlaylistViewModel instance = new PlaylistViewModel();
    PlaylistViewModelInjector.setPlaylistRepository(instance, playlistServiceProvider.get());
    PlaylistViewModelInjector.setSongRepository(instance, mediaRepositoryProvider.get());
    return instance;
  }

  public static PlaylistViewModelFactory create(Provider<PlaylistService> playlistServiceProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    return new PlaylistViewModelFactory(playlistServiceProvider, mediaRepositoryProvider);
  }

  public PlaylistViewModel createInstance() {
    return createPlaylistViewModel(playlistServiceProvider, mediaRepositoryProvider);
  }

  @Override
  public Object get() {
    return createInstance();
  }
}
