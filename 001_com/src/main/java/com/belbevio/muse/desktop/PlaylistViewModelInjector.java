/*
 * Static setters that assign the two package-visible repository fields of a PlaylistViewModel,
 * with no checks on the values.
 */
package com.belbevio.muse.desktop;

public final class PlaylistViewModelInjector {
  public static void setPlaylistRepository(PlaylistViewModel instance, PlaylistService playlistRepository) {
    instance.playlistRepository = playlistRepository;
  }

  public static void setSongRepository(PlaylistViewModel instance, MediaRepository songRepository) {
    instance.songRepository = songRepository;
  }
}
