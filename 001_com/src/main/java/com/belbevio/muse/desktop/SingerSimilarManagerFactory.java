package com.belbevio.muse.desktop;

import android.app.Application;

public final class SingerSimilarManagerFactory implements bva {
  private final ccb<Application> applicationProvider;

  public SingerSimilarManagerFactory(ccb<Application> applicationProvider) {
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
      ccb<Application> applicationProvider) {
    return new SingerSimilarManager(applicationProvider.O00000Oo());
  }

  public static SingerSimilarManagerFactory create(ccb<Application> applicationProvider) {
    return new SingerSimilarManagerFactory(applicationProvider);
  }
}
