package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

/**
 * Creates a new DisplayModeViewModel per get(). Since that constructor reads the display modes,
 * every creation queries the mode store.
 */
public final class DisplayModeViewModelProvider implements Factory {
  private final Provider<Application> applicationProvider;

  private final Provider<PlayerManager> settingsProvider;

  public DisplayModeViewModelProvider(Provider<Application> applicationProvider,
      Provider<PlayerManager> settingsProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
  }

  public static DisplayModeViewModel createViewModel(Provider<Application> applicationProvider,
      Provider<PlayerManager> settingsProvider) {
    return new DisplayModeViewModel(applicationProvider.get(), settingsProvider.get());
  }

  public static DisplayModeViewModelProvider create(Provider<Application> applicationProvider,
      Provider<PlayerManager> settingsProvider) {
    return new DisplayModeViewModelProvider(applicationProvider, settingsProvider);
  }

  public DisplayModeViewModel newInstance() {
    return createViewModel(applicationProvider, settingsProvider);
  }

  @Override
  public Object get() {
    return newInstance();
  }
}
