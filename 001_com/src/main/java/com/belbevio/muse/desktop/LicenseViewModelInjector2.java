/*
 * Assigns the two package-private repository fields of LicenseViewModel2; the factory calls both
 * setters before handing the instance out.
 */
package com.belbevio.muse.desktop;

public final class LicenseViewModelInjector2 {
  public static void setLicenseRepository(LicenseViewModel2 instance,
      LicenseViewModel licenseRepository) {
    instance.licenseRepository = licenseRepository;
  }

  public static void setSettingsRepository(LicenseViewModel2 instance,
      SysConfigManager settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}
