package com.belbevio.muse.desktop.feature.template;

import android.app.Application;

import com.belbevio.muse.desktop.ConfigStore;
import com.belbevio.muse.desktop.bva;
import com.belbevio.muse.desktop.ccb;

/**
 * Each request builds a new TemplateLoader, and each loader creates its own TemplateParser.
 */
public final class TemplateLoaderFactory implements bva {
  private final ccb<ConfigStore> gsonHelperProvider;

  private final ccb<Application> applicationProvider;

  public TemplateLoaderFactory(ccb<ConfigStore> gsonHelperProvider,
      ccb<Application> applicationProvider) {
    this.gsonHelperProvider = gsonHelperProvider;
    this.applicationProvider = applicationProvider;
  }

  public static TemplateLoader provideTemplateLoader(ccb<ConfigStore> gsonHelperProvider,
      ccb<Application> applicationProvider) {
    // Calls O00000Oo on each ccb once for every loader built.
    return new TemplateLoader(gsonHelperProvider.O00000Oo(), applicationProvider.O00000Oo());
  }

  public static TemplateLoaderFactory create(ccb<ConfigStore> gsonHelperProvider,
      ccb<Application> applicationProvider) {
    return new TemplateLoaderFactory(gsonHelperProvider, applicationProvider);
  }

  public TemplateLoader createLoader() {
    return provideTemplateLoader(gsonHelperProvider, applicationProvider);
  }

  @Override
  public Object O00000Oo() {
    return createLoader();
  }
}
