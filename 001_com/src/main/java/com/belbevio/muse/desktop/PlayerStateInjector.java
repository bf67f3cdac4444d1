/*
 * Static setters that each write one dependency into the package-visible fields of a
 * CloudSongViewModel; they only assign and perform no null checks.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class PlayerStateInjector {
  public static void setSongRepository(CloudSongViewModel instance, PubPlayService songRepository) {
    instance.songRepository = songRepository;
  }

  public static void setCloudRepository(CloudSongViewModel instance, MediaRepository cloudRepository) {
    // The target field is typed SongRepository, so a MediaRepository that is not also a
    // SongRepository makes this cast throw ClassCastException.
    instance.cloudRepository = (SongRepository) cloudRepository;
  }

  public static void setDb(CloudSongViewModel instance, DesktopDataStore db) {
    instance.localDatabase = db;
  }

  public static void setUserSession(CloudSongViewModel instance, MediaManager userSession) {
    instance.userSession = userSession;
  }

  public static void setPlaybackState(CloudSongViewModel instance, PubPlaySongPlaylist playbackState) {
    instance.playbackState = playbackState;
  }

  public static void setPlayerController(CloudSongViewModel instance, PlayerManager2 playerController) {
    instance.playerController = playerController;
  }
}
