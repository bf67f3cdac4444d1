package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreferenceViewModelFactory implements Factory<PreferenceViewModel> {
  private final Provider<MarqueeController> settingsStoreProvider;

  public PreferenceViewModelFactory(Provider<MarqueeController> settingsStoreProvider) {
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public PreferenceViewModel get() {
    return createComponent();
  }

  public PreferenceViewModel createComponent() {
    return newInstance(settingsStoreProvider);
  }

  public static PreferenceViewModelFactory create(
      Provider<MarqueeController> settingsStoreProvider) {
    return new PreferenceViewModelFactory(settingsStoreProvider);
  }

  /**
   * Builds a new instance on every call. settingsStoreProvider.get() runs once per call, after the
   * no-argument constructor has returned.
   */
  public static PreferenceViewModel newInstance(Provider<MarqueeController> settingsStoreProvider) {
    PreferenceViewModel instance = new PreferenceViewModel();
    PreferenceViewModelInjector.injectSettingsStore(instance, settingsStoreProvider.get());
    return instance;
  }
}
