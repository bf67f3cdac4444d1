/*
 * Builds a new SingerSimilarManager for each get() call, using the Application from the injected
 * provider; the factory keeps no instance.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class SingerSimilarManagerFactory implements Factory {
  private final Provider<Application> applicationProvider;

  public SingerSimilarManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public SingerSimilarManager get() {
    return provideSingerSimilarManager(applicationProvider);
  }


  /**
   * The provider is resolved on each call, so the Application is fetched anew for every manager
   * built.
   */
  public static SingerSimilarManager provideSingerSimilarManager(
      Provider<Application> applicationProvider) {
    return new SingerSimilarManager(applicationProvider.get());
  }

  public static SingerSimilarManagerFactory create(Provider<Application> applicationProvider) {
    return new SingerSimilarManagerFactory(applicationProvider);
  }
}
