/*
 * Stores the supplied SettingsNavigator in the fragment's package-visible rewardController field;
 * no other state is touched.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import com.belbevio.muse.desktop.SettingsNavigator;

public final class OttGiftCodeExchangeFragmentInjector {
  public static void inject(OttGiftCodeExchangeFragment target,
      SettingsNavigator rewardController) {
    target.rewardController = rewardController;
  }
}
