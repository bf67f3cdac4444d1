/*
 * Writes the given MarqueeController into the view model's settingsStore field.
 */
package com.belbevio.muse.desktop;

public final class PreferenceViewModelInjector {
  public static void injectSettingsStore(PreferenceViewModel instance, MarqueeController settingsStore) {
    instance.settingsStore = settingsStore;
  }
}
