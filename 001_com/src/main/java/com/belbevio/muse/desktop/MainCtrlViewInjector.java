/*
 * Sets MainCtrlView's presenterProvider field; MainCtrlViewFactory calls it right after
 * constructing the view.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;

public final class MainCtrlViewInjector {
  public static void injectPresenterProvider(MainCtrlView instance,
      Lazy<OttMainPresenter> presenterProvider) {
    instance.presenterProvider = presenterProvider;
  }
}
