/*
 * Writes the api field that MarqueesService calls on each request.
 */
package com.belbevio.muse.desktop;

public final class MarqueesServiceInjector {
  public static void setApi(MarqueesService instance, MuseHttpClient api) {
    instance.api = api;
  }
}
