/*
 * Dagger factory for PreferenceViewModel: each get builds a new view model and puts the
 * MarqueeController into settingsStore through PreferenceViewModelInjector.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreferenceViewModelFactory implements Factory<PreferenceViewModel> {
  private final Provider<MarqueeController> marqueeControllerProvider;

  /**
   * Keeps the provider without calling it, so no MarqueeController is resolved when the factory
   * itself is built.
   */
  public PreferenceViewModelFactory(Provider<MarqueeController> marqueeControllerProvider) {
    this.marqueeControllerProvider = marqueeControllerProvider;
  }

  @Override
  public PreferenceViewModel get() {
    return createComponent();
  }

  public PreferenceViewModel createComponent() {
    return newInstance(marqueeControllerProvider);
  }

  /**
   * Static equivalent of the constructor.
   */
  public static PreferenceViewModelFactory create(
      Provider<MarqueeController> marqueeControllerProvider) {
    return new PreferenceViewModelFactory(marqueeControllerProvider);
  }

  /**
   * Builds a new instance on every call. marqueeControllerProvider.get() runs once per call, after the
   * no-argument constructor has returned.
   */
  public static PreferenceViewModel newInstance(Provider<MarqueeController> marqueeControllerProvider) {
    PreferenceViewModel instance = new PreferenceViewModel();
    PreferenceViewModelInjector.injectSettingsStore(instance, marqueeControllerProvider.get());
    return instance;
  }
}
