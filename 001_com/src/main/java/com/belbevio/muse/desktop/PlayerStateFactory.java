/*
 * Builds fully wired CloudSongViewModel objects for Dagger. The factory holds six providers, and
 * each get() call goes through createInstance to the static createPlayerState. That method
 * constructs a new view model and pushes one value from each provider into it through
 * PlayerStateInjector. No instance is cached, so every get() yields a fresh view model and asks
 * every provider for a value again. The static create method only wraps the six providers in a new
 * factory.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;

/**
 * Implements the raw Factory type, so get() is typed as Object and callers that need a
 * CloudSongViewModel have to cast the result.
 */
public final class PlayerStateFactory implements Factory {
  private final Provider<PubPlayService> pubPlayServiceProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<DesktopDataStore> dbProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  private final Provider<PubPlaySongPlaylist> songPlaylistProvider;

  private final Provider<PlayerManager2> playerManagerProvider;

  public PlayerStateFactory(Provider<PubPlayService> pubPlayServiceProvider,
      Provider<MediaRepository> mediaRepositoryProvider, Provider<DesktopDataStore> dbProvider,
      Provider<MediaManager> mediaManagerProvider, Provider<PubPlaySongPlaylist> songPlaylistProvider,
      Provider<PlayerManager2> playerManagerProvider) {
    this.pubPlayServiceProvider = pubPlayServiceProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.dbProvider = dbProvider;
    this.mediaManagerProvider = mediaManagerProvider;
    this.songPlaylistProvider = songPlaylistProvider;
    this.playerManagerProvider = playerManagerProvider;
  }

  public static CloudSongViewModel createPlayerState(Provider<PubPlayService> pubPlayServiceProvider,
      Provider<MediaRepository> mediaRepositoryProvider, Provider<DesktopDataStore> dbProvider,
      Provider<MediaManager> mediaManagerProvider, Provider<PubPlaySongPlaylist> songPlaylistProvider,
      Provider<PlayerManager2> playerManagerProvider) {
    // Providers are read in a fixed order, one get() each. The view model's fields are assigned
    // only after construction, so its constructor and field initialisers see all of them as null.
    CloudSongViewModel instance = new CloudSongViewModel();
    PlayerStateInjector.setSongRepository(instance, pubPlayServiceProvider.get());
    // The injector casts this media repository to SongRepository, so the value this provider
    // returns has to be one, or the cast throws ClassCastException.
    PlayerStateInjector.setCloudRepository(instance, mediaRepositoryProvider.get());
    PlayerStateInjector.setDb(instance, dbProvider.get());
    PlayerStateInjector.setUserSession(instance, mediaManagerProvider.get());
    PlayerStateInjector.setPlaybackState(instance, songPlaylistProvider.get());
    PlayerStateInjector.setPlayerController(instance, playerManagerProvider.get());
    return instance;
  }

  public static PlayerStateFactory create(Provider<PubPlayService> pubPlayServiceProvider,
      Provider<MediaRepository> mediaRepositoryProvider, Provider<DesktopDataStore> dbProvider,
      Provider<MediaManager> mediaManagerProvider, Provider<PubPlaySongPlaylist> songPlaylistProvider,
      Provider<PlayerManager2> playerManagerProvider) {
    return new PlayerStateFactory(pubPlayServiceProvider, mediaRepositoryProvider, dbProvider, mediaManagerProvider, songPlaylistProvider, playerManagerProvider);
  }

  public CloudSongViewModel createInstance() {
    return createPlayerState(pubPlayServiceProvider, mediaRepositoryProvider, dbProvider, mediaManagerProvider, songPlaylistProvider, playerManagerProvider);
  }

  @Override
  public Object get() {
    return createInstance();
  }
}
