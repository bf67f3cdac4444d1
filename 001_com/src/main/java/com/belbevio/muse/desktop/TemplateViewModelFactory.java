/*
 * Dagger factory for TemplateViewModel that holds five providers, one per field. newInstance
 * creates the view model and injects a value from every provider through
 * TemplateViewModelInjector, in the order template, source, settings, session, database. Every
 * get() goes through newViewModel and builds a new instance, calling all five providers again.
 * Because Factory is used raw, get() returns Object.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.template.SkinManager;

public final class TemplateViewModelFactory implements Factory {
  private final Provider<SkinManager> templateRepositoryProvider;

  private final Provider<SkinBannerRepository> sourceRepositoryProvider;

  private final Provider<AiPreferences> settingsRepositoryProvider;

  private final Provider<SysConfigManager> sessionRepositoryProvider;

  private final Provider<DesktopDataStore> databaseProvider;

  /**
   * Only stores the providers; nothing is fetched until a view model is built.
   */
  public TemplateViewModelFactory(Provider<SkinManager> templateRepositoryProvider,
      Provider<SkinBannerRepository> sourceRepositoryProvider,
      Provider<AiPreferences> settingsRepositoryProvider,
      Provider<SysConfigManager> sessionRepositoryProvider,
      Provider<DesktopDataStore> databaseProvider) {
    this.templateRepositoryProvider = templateRepositoryProvider;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Usable without a factory object; each provider's get() runs once per call.
   */
  public static TemplateViewModel newInstance(Provider<SkinManager> templateRepositoryProvider,
      Provider<SkinBannerRepository> sourceRepositoryProvider,
      Provider<AiPreferences> settingsRepositoryProvider,
      Provider<SysConfigManager> sessionRepositoryProvider,
      Provider<DesktopDataStore> databaseProvider) {
    final TemplateViewModel instance = new TemplateViewModel();
    TemplateViewModelInjector.injectTemplateRepository(instance, templateRepositoryProvider.get());
    TemplateViewModelInjector.injectSourceRepository(instance, sourceRepositoryProvider.get());
    TemplateViewModelInjector.injectSettingsRepository(instance, settingsRepositoryProvider.get());
    TemplateViewModelInjector.injectSessionRepository(instance, sessionRepositoryProvider.get());
    TemplateViewModelInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  /**
   * Same as calling the constructor.
   */
  public static TemplateViewModelFactory create(Provider<SkinManager> templateRepositoryProvider,
      Provider<SkinBannerRepository> sourceRepositoryProvider,
      Provider<AiPreferences> settingsRepositoryProvider,
      Provider<SysConfigManager> sessionRepositoryProvider,
      Provider<DesktopDataStore> databaseProvider) {
    return new TemplateViewModelFactory(templateRepositoryProvider, sourceRepositoryProvider, settingsRepositoryProvider, sessionRepositoryProvider, databaseProvider);
  }

  public TemplateViewModel newViewModel() {
    return newInstance(templateRepositoryProvider, sourceRepositoryProvider, settingsRepositoryProvider, sessionRepositoryProvider, databaseProvider);
  }

  /**
   * Each call returns a separate view model.
   */
  @Override
  public Object get() {
    return newViewModel();
  }
}
