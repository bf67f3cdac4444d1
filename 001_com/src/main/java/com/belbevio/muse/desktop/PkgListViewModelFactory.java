/*
 * Dagger factory that creates a PkgListViewModel and injects the AppStoreManager obtained from the
 * provider on each get() call. get() returns Object because Factory is used raw.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PkgListViewModelFactory implements Factory {
  private final Provider<AppStoreManager> provider;

  public PkgListViewModelFactory(Provider<AppStoreManager> provider) {
    this.provider = provider;
  }

  public static PkgListViewModel newInstance(Provider<AppStoreManager> provider) {
    final PkgListViewModel instance = new PkgListViewModel();
    PkgListViewModelInjector.injectRepository(instance, provider.get());
    return instance;
  }

  public static PkgListViewModelFactory create(Provider<AppStoreManager> provider) {
    return new PkgListViewModelFactory(provider);
  }

  public PkgListViewModel newViewModel() {
    return newInstance(provider);
  }

  @Override
  public Object get() {
    return newViewModel();
  }
}
