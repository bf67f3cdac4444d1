/*
 * Dagger-style factory that builds a new DisplayModeViewModel on every get, passing it the
 * Application and PlayerManager its providers return at that moment.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class DisplayModeViewModelProvider implements Factory {
  private final Provider<Application> applicationProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  public DisplayModeViewModelProvider(Provider<Application> applicationProvider,
      Provider<PlayerManager> playerManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.playerManagerProvider = playerManagerProvider;
  }

  public static DisplayModeViewModel createViewModel(Provider<Application> applicationProvider,
      Provider<PlayerManager> playerManagerProvider) {
    // The providers are read at each call, not at factory construction, so each view model gets
    // whatever instances they return then.
    return new DisplayModeViewModel(applicationProvider.get(), playerManagerProvider.get());
  }

  public static DisplayModeViewModelProvider create(Provider<Application> applicationProvider,
      Provider<PlayerManager> playerManagerProvider) {
    return new DisplayModeViewModelProvider(applicationProvider, playerManagerProvider);
  }

  public DisplayModeViewModel newInstance() {
    return createViewModel(applicationProvider, playerManagerProvider);
  }

  @Override
  public Object get() {
    // Returns Object because Factory is used as a raw type. Each call builds a fresh view model.
    return newInstance();
  }
}
