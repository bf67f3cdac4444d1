/*
 * Static setters that write each dependency into TemplateViewModel's package-private fields.
 * TemplateViewModelFactory calls all five after constructing the instance; a field left unset
 * stays null.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.template.SkinManager;

public final class TemplateViewModelInjector {
  public static void injectTemplateRepository(TemplateViewModel target,
      SkinManager templateRepository) {
    target.templateRepository = templateRepository;
  }

  public static void injectSourceRepository(TemplateViewModel target,
      SkinBannerRepository sourceRepository) {
    target.sourceRepository = sourceRepository;
  }

  public static void injectSettingsRepository(TemplateViewModel target,
      AiPreferences settingsRepository) {
    target.settingsRepository = settingsRepository;
  }

  public static void injectSessionRepository(TemplateViewModel target,
      SysConfigManager sessionRepository) {
    target.sessionRepository = sessionRepository;
  }

  /**
   * Supplies the DesktopDataStore that isMarketVisible and hasLocalData read.
   */
  public static void injectDatabase(TemplateViewModel target, DesktopDataStore database) {
    target.database = database;
  }
}
