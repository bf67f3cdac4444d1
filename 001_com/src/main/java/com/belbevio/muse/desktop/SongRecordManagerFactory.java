/*
 * Builds SongRecordManager instances with the ShareManager resolved at build time and the
 * MediaManager wrapped in a lazy handle, which is set after the constructor through
 * SongRecordManagerInjector. Each get() returns a new manager.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class SongRecordManagerFactory implements Factory {
  private final Provider<ShareManager> recordServiceProvider;

  private final Provider<MediaManager> recordStoreProvider;

  public SongRecordManagerFactory(Provider<ShareManager> recordServiceProvider,
      Provider<MediaManager> recordStoreProvider) {
    this.recordServiceProvider = recordServiceProvider;
    this.recordStoreProvider = recordStoreProvider;
  }

  public SongRecordManager get() {
    return provideSongRecordManager(recordServiceProvider, recordStoreProvider);
  }

  public static SongRecordManager provideSongRecordManager(
      Provider<ShareManager> recordServiceProvider, Provider<MediaManager> recordStoreProvider) {
    SongRecordManager instance = new SongRecordManager(recordServiceProvider.get());
    // DoubleCheck.lazy defers resolving the MediaManager until recordStore.get() is first called
    // and returns that same instance on later calls.
    SongRecordManagerInjector.setRecordStore(instance, DoubleCheck.lazy(recordStoreProvider));
    return instance;
  }

  public static SongRecordManagerFactory create(Provider<ShareManager> recordServiceProvider,
      Provider<MediaManager> recordStoreProvider) {
    return new SongRecordManagerFactory(recordServiceProvider, recordStoreProvider);
  }
}
