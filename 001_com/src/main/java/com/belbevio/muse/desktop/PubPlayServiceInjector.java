/*
 * Writes the api field every PubPlayService call goes through.
 */
package com.belbevio.muse.desktop;

public final class PubPlayServiceInjector {
  public static void setApi(PubPlayService instance, MuseHttpClient api) {
    instance.api = api;
  }
}
