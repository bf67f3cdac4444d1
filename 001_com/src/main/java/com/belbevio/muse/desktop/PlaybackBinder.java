/*
 * Static setters that write an HTTP client and a desktop data store into an MpckInfoLoader's
 * fields; the method called assignQueue sets the client.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class PlaybackBinder {

  public static void assignQueue(
      final MpckInfoLoader target,
      final MuseHttpClient client
  ) {
    target.httpClient = client;
  }

  public static void assignDatabase(
      final MpckInfoLoader target,
      final DesktopDataStore database
  ) {
    target.database = database;
  }
}
