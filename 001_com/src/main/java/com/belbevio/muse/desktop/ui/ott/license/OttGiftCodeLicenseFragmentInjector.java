/*
 * Writes the given SettingsNavigator into the target fragment's package-visible navigator field,
 * overwriting it.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import com.belbevio.muse.desktop.SettingsNavigator;

public final class OttGiftCodeLicenseFragmentInjector {
  public static void inject(OttGiftCodeLicenseFragment target, SettingsNavigator navigator) {
    target.navigator = navigator;
  }
}
