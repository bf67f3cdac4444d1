/*
 * Fills the package-access systemHelper and ethernetManager fields of OttEthernetFragment. Both
 * must be set before its views load, since initLazyViews calls isDhcpEnabled.
 */
package com.belbevio.muse.desktop.ui.ott.setting.network.ethernet;

import com.belbevio.muse.desktop.PlayerManager;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

public final class OttEthernetFragmentInjector {


  public static void setEthernetManager(OttEthernetFragment target,
      SystemCtrlManager ethernetManager) {
    target.ethernetManager = ethernetManager;
  }

  public static void setSystemHelper(OttEthernetFragment target, PlayerManager systemHelper) {
    target.systemHelper = systemHelper;
  }
}
