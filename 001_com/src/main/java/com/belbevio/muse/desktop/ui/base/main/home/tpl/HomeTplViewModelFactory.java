/*
 * Builds HomeTplViewModel instances from two providers. Each call to get or createViewModel makes
 * a new view model, pulls the current value from both providers and assigns them through
 * HomeTplViewModelInjector.
 */
package com.belbevio.muse.desktop.ui.base.main.home.tpl;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.SkinBannerRepository;
import com.belbevio.muse.desktop.SysConfigManager;

public final class HomeTplViewModelFactory implements Factory {
  private final Provider<SkinBannerRepository> repositoryProvider;

  private final Provider<SysConfigManager> appConfigProvider;

  public HomeTplViewModelFactory(Provider<SkinBannerRepository> repositoryProvider,
      Provider<SysConfigManager> appConfigProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appConfigProvider = appConfigProvider;
  }

  public HomeTplViewModel createViewModel() {
    return newInstance(repositoryProvider, appConfigProvider);
  }

  @Override
  public Object get() {
    return createViewModel();
  }

  public static HomeTplViewModel newInstance(
      Provider<SkinBannerRepository> repositoryProvider,
      Provider<SysConfigManager> appConfigProvider) {
    HomeTplViewModel instance = new HomeTplViewModel();
    // The repository is fetched and set before the config manager, and the instance is returned
    // only after both fields are assigned.
    HomeTplViewModelInjector.setHomeRepository(instance, repositoryProvider.get());
    HomeTplViewModelInjector.setAppConfig(instance, appConfigProvider.get());
    return instance;
  }

  public static HomeTplViewModelFactory create(Provider<SkinBannerRepository> repositoryProvider,
      Provider<SysConfigManager> appConfigProvider) {
    // Static entry point, equal to calling the constructor.
    return new HomeTplViewModelFactory(repositoryProvider, appConfigProvider);
  }
}
