package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

/**
 * Builds a SettingsPageManager from four providers. Every buildModule or O00000Oo call returns a
 * new instance, and nothing is cached.
 */
public final class DesktopModuleProvider implements bva {
  private final ccb<Application> applicationProvider;

  private final ccb<MainCtrlView> mainCtrlViewProvider;

  private final ccb<SettingsNavigator> settingsNavigatorProvider;

  private final ccb<SystemCtrlManager> systemCtrlManagerProvider;

  public DesktopModuleProvider(ccb<Application> applicationProvider,
      ccb<MainCtrlView> mainCtrlViewProvider,
      ccb<SettingsNavigator> settingsNavigatorProvider,
      ccb<SystemCtrlManager> systemCtrlManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.mainCtrlViewProvider = mainCtrlViewProvider;
    this.settingsNavigatorProvider = settingsNavigatorProvider;
    this.systemCtrlManagerProvider = systemCtrlManagerProvider;
  }

  /**
   * Fills a fresh SettingsPageManager in a fixed order: application, main control view, settings
   * navigator, system control manager. Each provider's O00000Oo is called once per build.
   */
  public static SettingsPageManager injectModule(ccb<Application> applicationProvider,
      ccb<MainCtrlView> mainCtrlViewProvider,
      ccb<SettingsNavigator> settingsNavigatorProvider,
      ccb<SystemCtrlManager> systemCtrlManagerProvider) {
    SettingsPageManager instance = new SettingsPageManager();
    DesktopModuleInjector.injectApplication(instance, applicationProvider.O00000Oo());
    DesktopModuleInjector.injectMainCtrlView(instance, mainCtrlViewProvider.O00000Oo());
    DesktopModuleInjector.injectSettingsNavigator(instance, settingsNavigatorProvider.O00000Oo());
    DesktopModuleInjector.injectSystemCtrlManager(instance, systemCtrlManagerProvider.O00000Oo());
    return instance;
  }

  /**
   * Only stores the providers. Nothing is fetched from them until buildModule runs.
   */
  public static DesktopModuleProvider create(ccb<Application> applicationProvider,
      ccb<MainCtrlView> mainCtrlViewProvider,
      ccb<SettingsNavigator> settingsNavigatorProvider,
      ccb<SystemCtrlManager> systemCtrlManagerProvider) {
    return new DesktopModuleProvider(applicationProvider, mainCtrlViewProvider, settingsNavigatorProvider, systemCtrlManagerProvider);
  }

  public SettingsPageManager buildModule() {
    return injectModule(applicationProvider, mainCtrlViewProvider, settingsNavigatorProvider, systemCtrlManagerProvider);
  }

  @Override
  public Object O00000Oo() {
    return buildModule();
  }
}
