/*
 * Writes the SettingsNavigator into the fragment's package-visible rechargeHelper field, which
 * showExperience and the charge button use.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import com.belbevio.muse.desktop.SettingsNavigator;

public final class VipExperienceFragmentInjector {
  public static void inject(VipExperienceFragment target, SettingsNavigator rechargeHelper) {
    target.rechargeHelper = rechargeHelper;
  }
}
