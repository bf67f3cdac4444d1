/*
 * Sets the api field PlaylistService uses for its paged request.
 */
package com.belbevio.muse.desktop;

public final class PlaylistServiceInjector {
  public static void setApi(PlaylistService instance, MuseHttpClient api) {
    instance.api = api;
  }
}
