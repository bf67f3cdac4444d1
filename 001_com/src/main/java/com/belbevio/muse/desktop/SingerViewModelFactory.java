/*
 * Dagger factory that creates SingerViewModel instances and fills their repository from a
 * provider. get() and createViewModel() both go through newSingerViewModel.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SingerViewModelFactory implements Factory {
  private final Provider<SingerRepository> provider;

  public SingerViewModelFactory(Provider<SingerRepository> provider) {
    this.provider = provider;
  }

  // Each call builds a new view model and takes a new value from the provider.
  @Override
  public Object get() {
    return createViewModel();
  }

  public SingerViewModel createViewModel() {
    return newSingerViewModel(provider);
  }

  public static SingerViewModelFactory create(Provider<SingerRepository> provider) {
    return new SingerViewModelFactory(provider);
  }

  public static SingerViewModel newSingerViewModel(Provider<SingerRepository> provider) {
    SingerViewModel result = new SingerViewModel();
    SingerViewModelInjector.injectRepository(result, provider.get());
    return result;
  }
}
