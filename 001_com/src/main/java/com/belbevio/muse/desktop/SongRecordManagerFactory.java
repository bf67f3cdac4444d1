package com.belbevio.muse.desktop;

public final class SongRecordManagerFactory implements bva {
  private final ccb<ShareManager> recordServiceProvider;

  private final ccb<MediaManager> recordStoreProvider;

  public SongRecordManagerFactory(ccb<ShareManager> recordServiceProvider,
      ccb<MediaManager> recordStoreProvider) {
    this.recordServiceProvider = recordServiceProvider;
    this.recordStoreProvider = recordStoreProvider;
  }

  public SongRecordManager get() {
    // Each call builds a new SongRecordManager.
    return provideSongRecordManager(recordServiceProvider, recordStoreProvider);
  }

  @Override
  public Object O00000Oo() {
    return get();
  }

  public static SongRecordManager provideSongRecordManager(
      ccb<ShareManager> recordServiceProvider, ccb<MediaManager> recordStoreProvider) {
    // recordStore is still null inside the constructor; it is set on the next line.
    SongRecordManager instance = new SongRecordManager(recordServiceProvider.O00000Oo());
    SongRecordManagerInjector.setRecordStore(instance, buz.O00000Oo(recordStoreProvider));
    return instance;
  }

  public static SongRecordManagerFactory create(ccb<ShareManager> recordServiceProvider,
      ccb<MediaManager> recordStoreProvider) {
    return new SongRecordManagerFactory(recordServiceProvider, recordStoreProvider);
  }
}
