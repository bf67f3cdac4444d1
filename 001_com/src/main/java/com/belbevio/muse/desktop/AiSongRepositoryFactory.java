/*
 * Dagger factory for AiSongRepository. Each provide or get call builds a new instance from the
 * current provider values: it passes the Application, MediaManager and SongRepository to the
 * constructor, then sets the MuseHttpClient field through AiSongRepositoryInjector.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class AiSongRepositoryFactory implements Factory {
  private final Provider<Application> applicationProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  private final Provider<SongRepository> songRepositoryProvider;

  private final Provider<MuseHttpClient> roomApiProvider;

  public AiSongRepositoryFactory(Provider<Application> applicationProvider, Provider<MediaManager> mediaManagerProvider, Provider<SongRepository> songRepositoryProvider, Provider<MuseHttpClient> roomApiProvider) {
    this.applicationProvider = applicationProvider;
    this.mediaManagerProvider = mediaManagerProvider;
    this.songRepositoryProvider = songRepositoryProvider;
    this.roomApiProvider = roomApiProvider;
  }

  public AiSongRepository provide() {
    return newInstance(applicationProvider, mediaManagerProvider, songRepositoryProvider, roomApiProvider);
  }

  /**
   * Factory is used raw here, so get returns Object and just delegates to provide.
   */
  @Override
  public Object get() {
    return provide();
  }

  /**
   * Each provider's get is called once per instance, and the field is set only after the
   * constructor has run.
   */
  public static AiSongRepository newInstance(Provider<Application> applicationProvider, Provider<MediaManager> mediaManagerProvider, Provider<SongRepository> songRepositoryProvider, Provider<MuseHttpClient> roomApiProvider) {
    AiSongRepository instance = new AiSongRepository(applicationProvider.get(), mediaManagerProvider.get(), songRepositoryProvider.get());
    AiSongRepositoryInjector.injectRoomApi(instance, roomApiProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers and resolves none of them; nothing is built until provide or get is
   * called.
   */
  public static AiSongRepositoryFactory create(Provider<Application> applicationProvider, Provider<MediaManager> mediaManagerProvider, Provider<SongRepository> songRepositoryProvider, Provider<MuseHttpClient> roomApiProvider) {
    return new AiSongRepositoryFactory(applicationProvider, mediaManagerProvider, songRepositoryProvider, roomApiProvider);
  }
}
