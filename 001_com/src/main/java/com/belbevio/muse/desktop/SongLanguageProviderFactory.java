package com.belbevio.muse.desktop;

import android.app.Application;

public final class SongLanguageProviderFactory implements ValueFactory {
  private final ValueProvider<Application> applicationProvider;

  public SongLanguageProviderFactory(ValueProvider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public SongLanguageProvider provide() {
    return newInstance(applicationProvider);
  }

  @Override
  public Object get() {
    return provide();
  }

  public static SongLanguageProviderFactory create(ValueProvider<Application> applicationProvider) {
    return new SongLanguageProviderFactory(applicationProvider);
  }

  public static SongLanguageProvider newInstance(ValueProvider<Application> applicationProvider) {
    return new SongLanguageProvider(applicationProvider.get());
  }
}
