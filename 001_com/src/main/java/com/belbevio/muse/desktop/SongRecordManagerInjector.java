package com.belbevio.muse.desktop;

public final class SongRecordManagerInjector {
  /**
   * Must run before any save succeeds, because onSaveSuccess calls recordStore.
   */
  public static void setRecordStore(SongRecordManager instance, buo<MediaManager> recordStore) {
    instance.recordStore = recordStore;
  }
}
