/*
 * Builds SettingsPageManager objects for dependency injection. The factory keeps four providers,
 * and buildModule or get passes them to the static injectModule. That method constructs an empty
 * manager and fills its fields through DesktopModuleInjector's setters, and it can also be called
 * without a factory instance.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

/**
 * Builds a SettingsPageManager from four providers. Every buildModule or get call returns a
 * new instance, and nothing is cached.
 */
public final class DesktopModuleProvider implements Factory {
  /**
   * Providers are kept rather than their values, so every build asks them again.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<MainCtrlView> mainCtrlViewProvider;

  private final Provider<SettingsNavigator> settingsNavigatorProvider;

  private final Provider<SystemCtrlManager> systemCtrlManagerProvider;

  public DesktopModuleProvider(Provider<Application> applicationProvider,
      Provider<MainCtrlView> mainCtrlViewProvider,
      Provider<SettingsNavigator> settingsNavigatorProvider,
      Provider<SystemCtrlManager> systemCtrlManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.mainCtrlViewProvider = mainCtrlViewProvider;
    this.settingsNavigatorProvider = settingsNavigatorProvider;
    this.systemCtrlManagerProvider = systemCtrlManagerProvider;
  }

  /**
   * Fills a fresh SettingsPageManager in a fixed order: application, main control view, settings
   * navigator, system control manager. Each provider's get is called once per build.
   */
  public static SettingsPageManager injectModule(Provider<Application> applicationProvider,
      Provider<MainCtrlView> mainCtrlViewProvider,
      Provider<SettingsNavigator> settingsNavigatorProvider,
      Provider<SystemCtrlManager> systemCtrlManagerProvider) {
    // The manager starts with empty fields and is complete only once all four setters have run; if
    // a provider's get throws, the half-filled object is dropped and never returned.
    SettingsPageManager instance = new SettingsPageManager();
    DesktopModuleInjector.injectApplication(instance, applicationProvider.get());
    DesktopModuleInjector.injectMainCtrlView(instance, mainCtrlViewProvider.get());
    DesktopModuleInjector.injectSettingsNavigator(instance, settingsNavigatorProvider.get());
    DesktopModuleInjector.injectSystemCtrlManager(instance, systemCtrlManagerProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor; it does not check the providers, so a null one fails
   * only when a build calls its get.
   */
  public static DesktopModuleProvider create(Provider<Application> applicationProvider,
      Provider<MainCtrlView> mainCtrlViewProvider,
      Provider<SettingsNavigator> settingsNavigatorProvider,
      Provider<SystemCtrlManager> systemCtrlManagerProvider) {
    return new DesktopModuleProvider(applicationProvider, mainCtrlViewProvider, settingsNavigatorProvider, systemCtrlManagerProvider);
  }

  public SettingsPageManager buildModule() {
    return injectModule(applicationProvider, mainCtrlViewProvider, settingsNavigatorProvider, systemCtrlManagerProvider);
  }

  /**
   * The factory is implemented as a raw type, so get returns Object and callers must cast the
   * result to SettingsPageManager.
   */
  @Override
  public Object get() {
    return buildModule();
  }
}
