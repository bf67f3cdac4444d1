/*
 * Static setters used by the factory to assign the view model's package-private dependency fields
 * after construction; each one sets one field.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;

public final class LicenseViewModelInjector {

  public static void setOrderApi(LicenseViewModel instance, LicenseRepository orderApi) {
    instance.orderApi = orderApi;
  }

  public static void setActivationHelper(LicenseViewModel instance,
      MainCtrlView activationHelper) {
    instance.activationHelper = activationHelper;
  }

  public static void setActivationDialogs(LicenseViewModel instance,
      SettingsNavigator activationDialogs) {
    instance.activationDialogs = activationDialogs;
  }

  public static void setConfigHolder(LicenseViewModel instance,
      Lazy<QrcodeViewModel> configHolder) {
    instance.configHolder = configHolder;
  }

  public static void setSettingsHolder(LicenseViewModel instance,
      Lazy<SysConfigManager> settingsHolder) {
    instance.settingsHolder = settingsHolder;
  }
}
