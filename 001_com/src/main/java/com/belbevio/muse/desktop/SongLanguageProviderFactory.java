/*
 * Factory that builds a new SongLanguageProvider from the Application it gets from its provider.
 * provide and get both create a new instance on every call, so every call also resolves all the
 * language labels again.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class SongLanguageProviderFactory implements Factory {
  private final Provider<Application> applicationProvider;

  public SongLanguageProviderFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public SongLanguageProvider provide() {
    return newInstance(applicationProvider);
  }

  @Override
  public Object get() {
    return provide();
  }

  public static SongLanguageProviderFactory create(Provider<Application> applicationProvider) {
    return new SongLanguageProviderFactory(applicationProvider);
  }

  /**
   * Resolves the provider once and passes the Application straight to the constructor.
   */
  public static SongLanguageProvider newInstance(Provider<Application> applicationProvider) {
    return new SongLanguageProvider(applicationProvider.get());
  }
}
