/*
 * Static setters that write dependencies straight into SkinManager fields, which must therefore be
 * visible to this package. Each method is a single assignment: injectSkinManager sets skinStore,
 * injectImageCache sets skinRepository, injectTemplateLoader sets homeTabProvider and
 * injectGsonHelper sets jsonParser.
 */
package com.belbevio.muse.desktop.feature.template;

import com.belbevio.muse.desktop.ConfigStore;
import com.belbevio.muse.desktop.SkinPackageDao;
import com.belbevio.muse.desktop.SkinPackageRepository;

public final class TemplateModuleInjector {
  public static void injectSkinManager(SkinManager instance, SkinPackageDao skinManager) {
    instance.skinStore = skinManager;
  }

  public static void injectImageCache(SkinManager instance, SkinPackageRepository imageCache) {
    instance.skinRepository = imageCache;
  }

  public static void injectTemplateLoader(SkinManager instance, TemplateLoader templateLoader) {
    instance.homeTabProvider = templateLoader;
  }

  public static void injectGsonHelper(SkinManager instance, ConfigStore gsonHelper) {
    instance.jsonParser = gsonHelper;
  }
}
