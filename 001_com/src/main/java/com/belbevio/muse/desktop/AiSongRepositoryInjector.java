/*
 * Sets AiSongRepository's package-visible roomApi field after construction.
 */
package com.belbevio.muse.desktop;

public final class AiSongRepositoryInjector {
  public static void injectRoomApi(AiSongRepository instance, MuseHttpClient roomApi) {
    instance.roomApi = roomApi;
  }
}
