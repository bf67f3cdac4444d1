/*
 * Sets the package-access loadingHost field of TvDisplayModeFragment from outside its class.
 */
package com.belbevio.muse.desktop.ui.ott.setting.displaymode;

import com.belbevio.muse.desktop.MainCtrlView;

public final class TvDisplayModeFragmentInjector {


  public static void setLoadingHost(TvDisplayModeFragment target,
      MainCtrlView loadingHost) {
    target.loadingHost = loadingHost;
  }
}
