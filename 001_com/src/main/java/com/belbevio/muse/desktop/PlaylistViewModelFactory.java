package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new PlaylistViewModel on each get(), resolving both providers only then.
 */
public final class PlaylistViewModelFactory implements Factory {
  private final Provider<PlaylistService> playlistRepositoryProvider;

  private final Provider<MediaRepository> songRepositoryProvider;

  public PlaylistViewModelFactory(Provider<PlaylistService> playlistRepositoryProvider,
      Provider<MediaRepository> songRepositoryProvider) {
    this.playlistRepositoryProvider = playlistRepositoryProvider;
    this.songRepositoryProvider = songRepositoryProvider;
  }

  /**
   * Each provider is read once per call. Both fields stay null until their setters run.
   */
  public static PlaylistViewModel createPlaylistViewModel(
      Provider<PlaylistService> playlistRepositoryProvider,
      Provider<MediaRepository> songRepositoryProvider) {
    PlaylistViewModel instance = new PlaylistViewModel();
    PlaylistViewModelInjector.setPlaylistRepository(instance, playlistRepositoryProvider.get());
    PlaylistViewModelInjector.setSongRepository(instance, songRepositoryProvider.get());
    return instance;
  }

  public static PlaylistViewModelFactory create(Provider<PlaylistService> playlistRepositoryProvider,
      Provider<MediaRepository> songRepositoryProvider) {
    return new PlaylistViewModelFactory(playlistRepositoryProvider, songRepositoryProvider);
  }

  public PlaylistViewModel createInstance() {
    return createPlaylistViewModel(playlistRepositoryProvider, songRepositoryProvider);
  }

  @Override
  public Object get() {
    return createInstance();
  }
}
