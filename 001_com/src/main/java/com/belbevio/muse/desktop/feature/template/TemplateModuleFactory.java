/*
 * Builds a SkinManager from the Application and then sets its four other dependencies through
 * TemplateModuleInjector field writes. get and createModule both go through the static
 * provideTemplateModule, which reads every provider at call time, so each SkinManager can receive
 * its own TemplateLoader. The field names do not match their types: skinManagerProvider supplies a
 * SkinPackageDao and imageCacheProvider a SkinPackageRepository, which the injector stores as
 * skinStore and skinRepository.
 */
package com.belbevio.muse.desktop.feature.template;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.ConfigStore;
import com.belbevio.muse.desktop.SkinPackageDao;
import com.belbevio.muse.desktop.SkinPackageRepository;
/**
 * Holds five Provider values and builds a new SkinManager from them on each request.
 */
public final class TemplateModuleFactory implements Factory<SkinManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<ConfigStore> gsonHelperProvider;

  /**
   * Supplies the SkinPackageDao written to SkinManager.skinStore.
   */
  private final Provider<SkinPackageDao> skinManagerProvider;

  private final Provider<TemplateLoader> templateLoaderProvider;

  /**
   * Supplies the SkinPackageRepository written to SkinManager.skinRepository.
   */
  private final Provider<SkinPackageRepository> imageCacheProvider;

  public TemplateModuleFactory(Provider<Application> applicationProvider,
      Provider<ConfigStore> gsonHelperProvider,
      Provider<SkinPackageDao> skinManagerProvider,
      Provider<TemplateLoader> templateLoaderProvider,
      Provider<SkinPackageRepository> imageCacheProvider) {
    this.applicationProvider = applicationProvider;
    this.gsonHelperProvider = gsonHelperProvider;
    this.skinManagerProvider = skinManagerProvider;
    this.templateLoaderProvider = templateLoaderProvider;
    this.imageCacheProvider = imageCacheProvider;
  }

  public static SkinManager provideTemplateModule(
      Provider<Application> applicationProvider, Provider<ConfigStore> gsonHelperProvider,
      Provider<SkinPackageDao> skinManagerProvider,
      Provider<TemplateLoader> templateLoaderProvider,
      Provider<SkinPackageRepository> imageCacheProvider) {
    // Only the Application reaches the constructor. The four values below are set afterwards, so
    // the SkinManager constructor cannot rely on them.
    SkinManager templateModule = new SkinManager(applicationProvider.get());
    // Each inject call writes a different field, so their order only decides the order in which
    // the providers' get methods run.
    TemplateModuleInjector.injectGsonHelper(templateModule, gsonHelperProvider.get());
    TemplateModuleInjector.injectSkinManager(templateModule, skinManagerProvider.get());
    TemplateModuleInjector.injectTemplateLoader(templateModule, templateLoaderProvider.get());
    TemplateModuleInjector.injectImageCache(templateModule, imageCacheProvider.get());
    return templateModule;
  }

  public static TemplateModuleFactory create(Provider<Application> applicationProvider,
      Provider<ConfigStore> gsonHelperProvider,
      Provider<SkinPackageDao> skinManagerProvider,
      Provider<TemplateLoader> templateLoaderProvider,
      Provider<SkinPackageRepository> imageCacheProvider) {
    return new TemplateModuleFactory(applicationProvider, gsonHelperProvider, skinManagerProvider,
        templateLoaderProvider, imageCacheProvider);
  }

  public SkinManager createModule() {
    return provideTemplateModule(applicationProvider, gsonHelperProvider, skinManagerProvider,
        templateLoaderProvider, imageCacheProvider);
  }

  @Override
  public SkinManager get() {
    return createModule();
  }
}
