/*
 * Static setters that fill four package-visible fields of an OttRechargeFragment: a view pool
 * provider, an agreement handler, a navigator and a video presenter. Each overload writes exactly
 * one field, so the argument type picks the overload and the calls can come in any order.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import com.belbevio.muse.desktop.MainCtrlView;
import com.belbevio.muse.desktop.PreloadManager;
import com.belbevio.muse.desktop.SettingsNavigator;
import com.belbevio.muse.desktop.ui.video.VideoController;

public final class OttRechargeFragmentInjector {
  public static void inject(OttRechargeFragment target, PreloadManager viewPoolProvider) {
    target.viewPoolProvider = viewPoolProvider;
  }

  public static void inject(OttRechargeFragment target, MainCtrlView agreementHandler) {
    target.agreementHandler = agreementHandler;
  }

  public static void inject(OttRechargeFragment target, SettingsNavigator navigator) {
    target.navigator = navigator;
  }

  public static void inject(OttRechargeFragment target, VideoController videoPresenter) {
    target.videoPresenter = videoPresenter;
  }
}
