package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new DefaultSongPlaylist on every call, reading both providers at creation time.
 */
public final class DefaultSongPlaylistProvider implements Factory {
  private final Provider<SongRepository> songServiceProvider;

  private final Provider<SysConfigManager> userSessionProvider;

  public DefaultSongPlaylistProvider(Provider<SongRepository> songServiceProvider,
      Provider<SysConfigManager> userSessionProvider) {
    this.songServiceProvider = songServiceProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public DefaultSongPlaylist createPlaylist() {
    return DefaultSongPlaylistProvider.create(songServiceProvider, userSessionProvider);
  }

  /**
   * Nothing is cached here, so each call returns a distinct playlist.
   */
  public static DefaultSongPlaylist create(Provider<SongRepository> songServiceProvider,
      Provider<SysConfigManager> userSessionProvider) {
    DefaultSongPlaylist instance = new DefaultSongPlaylist();
    DefaultSongPlaylistWiring.setSongService(instance, songServiceProvider.get());
    DefaultSongPlaylistWiring.setUserSession(instance, userSessionProvider.get());
    return instance;
  }

  public static DefaultSongPlaylistProvider newInstance(
      Provider<SongRepository> songServiceProvider,
      Provider<SysConfigManager> userSessionProvider) {
    return new DefaultSongPlaylistProvider(songServiceProvider, userSessionProvider);
  }

  /**
   * Delegates to createPlaylist, so each call yields a new instance.
   */
  @Override
  public Object get() {
    return createPlaylist();
  }
}
