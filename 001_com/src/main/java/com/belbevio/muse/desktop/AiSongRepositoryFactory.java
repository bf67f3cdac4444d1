package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

/**
 * Every get() builds a new AiSongRepository. Nothing is cached.
 */
public final class AiSongRepositoryFactory implements Factory {
  private final Provider<Application> applicationProvider;

  private final Provider<MediaManager> aiSongViewProvider;

  private final Provider<SongRepository> mediaRepositoryProvider;

  private final Provider<MuseHttpClient> roomApiProvider;

  public AiSongRepositoryFactory(Provider<Application> applicationProvider, Provider<MediaManager> aiSongViewProvider, Provider<SongRepository> mediaRepositoryProvider, Provider<MuseHttpClient> roomApiProvider) {
    this.applicationProvider = applicationProvider;
    this.aiSongViewProvider = aiSongViewProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.roomApiProvider = roomApiProvider;
  }

  public AiSongRepository provide() {
    return newInstance(applicationProvider, aiSongViewProvider, mediaRepositoryProvider, roomApiProvider);
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * roomApi is assigned only after the constructor returns, so it is null inside the constructor.
   */
  public static AiSongRepository newInstance(Provider<Application> applicationProvider, Provider<MediaManager> aiSongViewProvider, Provider<SongRepository> mediaRepositoryProvider, Provider<MuseHttpClient> roomApiProvider) {
    AiSongRepository instance = new AiSongRepository(applicationProvider.get(), aiSongViewProvider.get(), mediaRepositoryProvider.get());
    AiSongRepositoryInjector.injectRoomApi(instance, roomApiProvider.get());
    return instance;
  }

  public static AiSongRepositoryFactory create(Provider<Application> applicationProvider, Provider<MediaManager> aiSongViewProvider, Provider<SongRepository> mediaRepositoryProvider, Provider<MuseHttpClient> roomApiProvider) {
    return new AiSongRepositoryFactory(applicationProvider, aiSongViewProvider, mediaRepositoryProvider, roomApiProvider);
  }
}
