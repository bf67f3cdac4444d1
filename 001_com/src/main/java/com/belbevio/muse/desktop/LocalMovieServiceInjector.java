/*
 * Fills the api field that LocalMovieService dereferences on every request.
 */
package com.belbevio.muse.desktop;

public final class LocalMovieServiceInjector {
  public static void setApi(LocalMovieService instance, MuseHttpClient api) {
    instance.api = api;
  }
}
