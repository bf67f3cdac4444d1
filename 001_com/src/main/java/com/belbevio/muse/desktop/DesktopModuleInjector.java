/*
 * Static helpers that each store one dependency into a field of a SettingsPageManager, overwriting
 * the old value with no null check.
 */
package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

public final class DesktopModuleInjector {
  public static void injectApplication(SettingsPageManager instance, Application application) {
    instance.application = application;
  }

  public static void injectMainCtrlView(SettingsPageManager instance, MainCtrlView mainCtrlView) {
    // The main control view lands in the settingsDialogs field, not in a field named after the
    // view.
    instance.settingsDialogs = mainCtrlView;
  }

  public static void injectSettingsNavigator(SettingsPageManager instance,
      SettingsNavigator settingsNavigator) {
    instance.navigator = settingsNavigator;
  }

  public static void injectSystemCtrlManager(SettingsPageManager instance,
      SystemCtrlManager systemCtrlManager) {
    instance.systemService = systemCtrlManager;
  }
}
