package com.belbevio.muse.desktop;

import javax.inject.Provider;
import android.app.Application;

public final class SingerSimilarManagerFactory implements bva {
  private final Provider<Application> applicationProvider;

  public SingerSimilarManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public SingerSimilarManager get() {
    // Each call builds a new SingerSimilarManager.
    return provideSingerSimilarManager(applicationProvider);
  }

  @Override
  public Object O00000Oo() {
    return get();
  }

  public static SingerSimilarManager provideSingerSimilarManager(
      Provider<Application> applicationProvider) {
    return new SingerSimilarManager(applicationProvider.O00000Oo());
  }

  public static SingerSimilarManagerFactory create(Provider<Application> applicationProvider) {
    return new SingerSimilarManagerFactory(applicationProvider);
  }
}
