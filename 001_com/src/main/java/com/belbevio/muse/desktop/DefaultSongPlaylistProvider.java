package com.belbevio.muse.desktop;

/**
 * Builds a new DefaultSongPlaylist on every call, reading both providers at creation time.
 */
public final class DefaultSongPlaylistProvider implements bva {
  private final ccb<SongRepository> songServiceProvider;

  private final ccb<SysConfigManager> userSessionProvider;

  public DefaultSongPlaylistProvider(ccb<SongRepository> songServiceProvider,
      ccb<SysConfigManager> userSessionProvider) {
    this.songServiceProvider = songServiceProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public DefaultSongPlaylist createPlaylist() {
    return DefaultSongPlaylistProvider.create(songServiceProvider, userSessionProvider);
  }

  /**
   * Nothing is cached here, so each call returns a distinct playlist.
   */
  public static DefaultSongPlaylist create(ccb<SongRepository> songServiceProvider,
      ccb<SysConfigManager> userSessionProvider) {
    DefaultSongPlaylist instance = new DefaultSongPlaylist();
    DefaultSongPlaylistWiring.setSongService(instance, songServiceProvider.O00000Oo());
    DefaultSongPlaylistWiring.setUserSession(instance, userSessionProvider.O00000Oo());
    return instance;
  }

  public static DefaultSongPlaylistProvider newInstance(
      ccb<SongRepository> songServiceProvider,
      ccb<SysConfigManager> userSessionProvider) {
    return new DefaultSongPlaylistProvider(songServiceProvider, userSessionProvider);
  }

  /**
   * Delegates to createPlaylist, so each call yields a new instance.
   */
  @Override
  public Object O00000Oo() {
    return createPlaylist();
  }
}
