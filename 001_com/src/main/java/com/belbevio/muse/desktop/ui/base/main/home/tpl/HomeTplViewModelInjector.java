/*
 * Static setters for HomeTplViewModel's two fields; setHomeRepository writes the field named
 * repository.
 */
package com.belbevio.muse.desktop.ui.base.main.home.tpl;

import com.belbevio.muse.desktop.SkinBannerRepository;
import com.belbevio.muse.desktop.SysConfigManager;

public final class HomeTplViewModelInjector {
  public static void setAppConfig(HomeTplViewModel instance, SysConfigManager appConfig) {
    instance.appConfig = appConfig;
  }

  public static void setHomeRepository(HomeTplViewModel instance,
      SkinBannerRepository homeRepository) {
    instance.repository = homeRepository;
  }
}
