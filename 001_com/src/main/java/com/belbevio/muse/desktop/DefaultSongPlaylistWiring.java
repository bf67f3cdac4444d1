/*
 * Static setters that write the song repository and the user session into a DefaultSongPlaylist's
 * package-private fields after the playlist has been constructed.
 */
package com.belbevio.muse.desktop;

public final class DefaultSongPlaylistWiring {

  public static void setUserSession(
      final DefaultSongPlaylist target,
      final SysConfigManager userSession
  ) {
    target.userSession = userSession;
  }

  public static void setSongService(
      final DefaultSongPlaylist target,
      final SongRepository songService
  ) {
    target.songService = songService;
  }
}
