/*
 * Assigns the view model's package-private repository field directly.
 */
package com.belbevio.muse.desktop;

public final class SingerViewModelInjector {
  public static void injectRepository(SingerViewModel instance, SingerRepository repository) {
    instance.repository = repository;
  }
}
