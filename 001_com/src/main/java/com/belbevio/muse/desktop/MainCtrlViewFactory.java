/*
 * Builds MainCtrlView instances for injection: each get() creates a new view and sets its
 * presenterProvider to DoubleCheck.lazy of the given provider. Within one view, the presenter is
 * therefore created on first use, and the same instance is returned after that. create and
 * provideMainCtrlView let callers build with or without a factory object.
 */
package com.belbevio.muse.desktop;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MainCtrlViewFactory implements Factory {
  private final Provider<OttMainPresenter> presenterProvider;

  public MainCtrlViewFactory(Provider<OttMainPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MainCtrlView get() {
    return provideMainCtrlView(presenterProvider);
  }

  public static MainCtrlViewFactory create(Provider<OttMainPresenter> presenterProvider) {
    return new MainCtrlViewFactory(presenterProvider);
  }

  public static MainCtrlView provideMainCtrlView(Provider<OttMainPresenter> presenterProvider) {
    MainCtrlView instance = new MainCtrlView();
    // Injection happens right after construction, before any caller can reach attachActivity,
    // which needs presenterProvider.
    MainCtrlViewInjector.injectPresenterProvider(instance, DoubleCheck.lazy(presenterProvider));
    return instance;
  }
}
