package com.belbevio.muse.desktop.feature.template;

import android.app.Application;

import com.belbevio.muse.desktop.ConfigStore;
import com.belbevio.muse.desktop.SkinPackageDao;
import com.belbevio.muse.desktop.SkinPackageRepository;
import com.belbevio.muse.desktop.bva;
import com.belbevio.muse.desktop.ccb;

/**
 * Holds five ccb values and builds a new SkinManager from them on each request.
 */
public final class TemplateModuleFactory implements bva {
  private final ccb<Application> applicationProvider;

  private final ccb<ConfigStore> gsonHelperProvider;

  private final ccb<SkinPackageDao> skinManagerProvider;

  private final ccb<TemplateLoader> templateLoaderProvider;

  private final ccb<SkinPackageRepository> imageCacheProvider;

  public TemplateModuleFactory(ccb<Application> applicationProvider,
      ccb<ConfigStore> gsonHelperProvider,
      ccb<SkinPackageDao> skinManagerProvider,
      ccb<TemplateLoader> templateLoaderProvider,
      ccb<SkinPackageRepository> imageCacheProvider) {
    this.applicationProvider = applicationProvider;
    this.gsonHelperProvider = gsonHelperProvider;
    this.skinManagerProvider = skinManagerProvider;
    this.templateLoaderProvider = templateLoaderProvider;
    this.imageCacheProvider = imageCacheProvider;
  }

  /**
   * The Application goes into the constructor and the other four values are set afterwards by
   * field injection. Parameter names do not match the types they carry; for example, the
   * ConfigStore comes from gsonHelperProvider.
   */
  public static SkinManager provideTemplateModule(
      ccb<Application> applicationProvider, ccb<ConfigStore> gsonHelperProvider,
      ccb<SkinPackageDao> skinManagerProvider,
      ccb<TemplateLoader> templateLoaderProvider,
      ccb<SkinPackageRepository> imageCacheProvider) {
    SkinManager templateModule = new SkinManager(applicationProvider.O00000Oo());
    TemplateModuleInjector.injectGsonHelper(templateModule, gsonHelperProvider.O00000Oo());
    TemplateModuleInjector.injectSkinManager(templateModule, skinManagerProvider.O00000Oo());
    TemplateModuleInjector.injectTemplateLoader(templateModule, templateLoaderProvider.O00000Oo());
    TemplateModuleInjector.injectImageCache(templateModule, imageCacheProvider.O00000Oo());
    return templateModule;
  }

  public static TemplateModuleFactory create(ccb<Application> applicationProvider,
      ccb<ConfigStore> gsonHelperProvider,
      ccb<SkinPackageDao> skinManagerProvider,
      ccb<TemplateLoader> templateLoaderProvider,
      ccb<SkinPackageRepository> imageCacheProvider) {
    return new TemplateModuleFactory(applicationProvider, gsonHelperProvider, skinManagerProvider,
        templateLoaderProvider, imageCacheProvider);
  }

  /**
   * Nothing is cached, so each call returns a new SkinManager.
   */
  public SkinManager createModule() {
    return provideTemplateModule(applicationProvider, gsonHelperProvider, skinManagerProvider,
        templateLoaderProvider, imageCacheProvider);
  }

  @Override
  public Object O00000Oo() {
    return createModule();
  }
}
