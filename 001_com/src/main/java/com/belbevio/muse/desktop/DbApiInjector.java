/*
 * Sets the package-private api field of DbApi from outside its constructor.
 */
package com.belbevio.muse.desktop;

public final class DbApiInjector {
  public static void injectApi(DbApi instance, MuseHttpClient api) {
    instance.api = api;
  }
}
