/*
 * Builds KeywordViewModel instances for Dagger: get() calls getViewModel(), which calls
 * newInstance() to construct the view model and inject the repository through
 * KeywordViewModelInjector.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class KeywordViewModelFactory implements Factory {
  private final Provider<QrcodeViewModel> keywordRepositoryProvider;

  public KeywordViewModelFactory(Provider<QrcodeViewModel> keywordRepositoryProvider) {
    this.keywordRepositoryProvider = keywordRepositoryProvider;
  }

  /**
   * The provider is asked on every build, so each view model receives whatever instance the
   * provider yields at that moment.
   */
  public static KeywordViewModel newInstance(Provider<QrcodeViewModel> keywordRepositoryProvider) {
    KeywordViewModel instance = new KeywordViewModel();
    KeywordViewModelInjector.setKeywordRepository(instance, keywordRepositoryProvider.get());
    return instance;
  }

  public static KeywordViewModelFactory createFactory(
      Provider<QrcodeViewModel> keywordRepositoryProvider) {
    return new KeywordViewModelFactory(keywordRepositoryProvider);
  }

  public KeywordViewModel getViewModel() {
    return newInstance(keywordRepositoryProvider);
  }

  @Override
  public Object get() {
    return getViewModel();
  }
}
