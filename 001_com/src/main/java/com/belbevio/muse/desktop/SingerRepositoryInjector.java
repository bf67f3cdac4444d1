/*
 * Static setters that place the HTTP client and the lazy local source into SingerRepository's
 * fields after construction.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;

public final class SingerRepositoryInjector {
  public static void injectApi(SingerRepository instance, MuseHttpClient service) {
    instance.service = service;
  }

  public static void injectLocalSource(SingerRepository instance, Lazy<SingerFilterList> localSource) {
    instance.localSource = localSource;
  }
}
