/*
 * Dagger factory that builds a new DefaultSongPlaylist on every get, pulling a SongRepository and
 * a SysConfigManager from their providers and handing them to DefaultSongPlaylistWiring, because
 * the playlist takes them through package-private fields rather than through its constructor.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DefaultSongPlaylistProvider implements Factory {
  private final Provider<SongRepository> songRepositoryProvider;

  private final Provider<SysConfigManager> sysConfigManagerProvider;

  public DefaultSongPlaylistProvider(Provider<SongRepository> songRepositoryProvider,
      Provider<SysConfigManager> sysConfigManagerProvider) {
    this.songRepositoryProvider = songRepositoryProvider;
    this.sysConfigManagerProvider = sysConfigManagerProvider;
  }

  public DefaultSongPlaylist createPlaylist() {
    return DefaultSongPlaylistProvider.create(songRepositoryProvider, sysConfigManagerProvider);
  }

  /**
   * Queries both providers on every call, so each playlist receives whatever those providers
   * return at that moment, and no instance is cached here.
   */
  public static DefaultSongPlaylist create(Provider<SongRepository> songRepositoryProvider,
      Provider<SysConfigManager> sysConfigManagerProvider) {
    DefaultSongPlaylist instance = new DefaultSongPlaylist();
    DefaultSongPlaylistWiring.setSongService(instance, songRepositoryProvider.get());
    DefaultSongPlaylistWiring.setUserSession(instance, sysConfigManagerProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor, keeping the two providers for later get calls.
   */
  public static DefaultSongPlaylistProvider newInstance(
      Provider<SongRepository> songRepositoryProvider,
      Provider<SysConfigManager> sysConfigManagerProvider) {
    return new DefaultSongPlaylistProvider(songRepositoryProvider, sysConfigManagerProvider);
  }

  @Override
  public Object get() {
    return createPlaylist();
  }
}
