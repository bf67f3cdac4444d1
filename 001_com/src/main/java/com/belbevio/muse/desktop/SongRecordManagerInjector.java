/*
 * Sets a SongRecordManager's package-private recordStore field after it is constructed.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;

public final class SongRecordManagerInjector {
  public static void setRecordStore(SongRecordManager instance, Lazy<MediaManager> recordStore) {
    instance.recordStore = recordStore;
  }
}
