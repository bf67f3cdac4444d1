/*
 * Assigns a SettingsNavigator to the fragment's package-visible chargeController field, replacing
 * whatever it held before.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import com.belbevio.muse.desktop.SettingsNavigator;

public final class OttExpiredFragmentInjector {
  public static void inject(OttExpiredFragment target, SettingsNavigator chargeController) {
    target.chargeController = chargeController;
  }
}
