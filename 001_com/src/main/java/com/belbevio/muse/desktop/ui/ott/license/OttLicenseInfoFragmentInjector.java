/*
 * Assigns the SettingsNavigator to the target fragment's package-visible navigator field and does
 * nothing else.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import com.belbevio.muse.desktop.SettingsNavigator;

public final class OttLicenseInfoFragmentInjector {
  public static void inject(OttLicenseInfoFragment target, SettingsNavigator navigator) {
    target.navigator = navigator;
  }
}
