/*
 * Dagger-style factory that builds a new TemplateLoader on each get(), taking the ConfigStore and
 * Application from its providers at that moment. Nothing is cached, so two calls give two loaders,
 * each with its own TemplateParser. create and the constructor only store the providers.
 * createLoader and get both go through the static provideTemplateLoader, which callers can also
 * use with their own providers.
 */
package com.belbevio.muse.desktop.feature.template;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.ConfigStore;
public final class TemplateLoaderFactory implements Factory<TemplateLoader> {
  private final Provider<ConfigStore> gsonHelperProvider;

  private final Provider<Application> applicationProvider;

  public TemplateLoaderFactory(Provider<ConfigStore> gsonHelperProvider,
      Provider<Application> applicationProvider) {
    this.gsonHelperProvider = gsonHelperProvider;
    this.applicationProvider = applicationProvider;
  }

  public static TemplateLoader provideTemplateLoader(Provider<ConfigStore> gsonHelperProvider,
      Provider<Application> applicationProvider) {
    // Calls get on each Provider once for every loader built.
    return new TemplateLoader(gsonHelperProvider.get(), applicationProvider.get());
  }

  public static TemplateLoaderFactory create(Provider<ConfigStore> gsonHelperProvider,
      Provider<Application> applicationProvider) {
    return new TemplateLoaderFactory(gsonHelperProvider, applicationProvider);
  }

  /**
   * Same result as get(); get simply delegates here.
   */
  public TemplateLoader createLoader() {
    return provideTemplateLoader(gsonHelperProvider, applicationProvider);
  }

  @Override
  public TemplateLoader get() {
    return createLoader();
  }
}
