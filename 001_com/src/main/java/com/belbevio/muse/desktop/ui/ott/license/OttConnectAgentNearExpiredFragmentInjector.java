/*
 * Writes the given LicenseViewModel into the fragment's package-visible agentInfo field,
 * overwriting any earlier value.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import com.belbevio.muse.desktop.LicenseViewModel;

public final class OttConnectAgentNearExpiredFragmentInjector {
  public static void inject(OttConnectAgentNearExpiredFragment target, LicenseViewModel agentInfo) {
    target.agentInfo = agentInfo;
  }
}
