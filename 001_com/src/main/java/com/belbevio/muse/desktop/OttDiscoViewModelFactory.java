/*
 * Builds OttDiscoViewModel instances for dagger: newInstance creates the view model and injects
 * one value from each provider through OttDiscoViewModelInjector. Every get() call returns a new
 * view model and calls both providers again; because Factory is used raw, get() returns Object.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OttDiscoViewModelFactory implements Factory {
  private final Provider<DiscoPlayManager> discoRepositoryProvider;

  private final Provider<PlayerManager2> playerProvider;

  public OttDiscoViewModelFactory(Provider<DiscoPlayManager> discoRepositoryProvider,
      Provider<PlayerManager2> playerProvider) {
    this.discoRepositoryProvider = discoRepositoryProvider;
    this.playerProvider = playerProvider;
  }

  public static OttDiscoViewModel newInstance(Provider<DiscoPlayManager> discoRepositoryProvider,
      Provider<PlayerManager2> playerProvider) {
    final OttDiscoViewModel instance = new OttDiscoViewModel();
    OttDiscoViewModelInjector.injectDiscoRepository(instance, discoRepositoryProvider.get());
    OttDiscoViewModelInjector.injectPlayer(instance, playerProvider.get());
    return instance;
  }

  /**
   * Static equivalent of calling the constructor.
   */
  public static OttDiscoViewModelFactory create(Provider<DiscoPlayManager> discoRepositoryProvider,
      Provider<PlayerManager2> playerProvider) {
    return new OttDiscoViewModelFactory(discoRepositoryProvider, playerProvider);
  }

  public OttDiscoViewModel newViewModel() {
    return newInstance(discoRepositoryProvider, playerProvider);
  }

  @Override
  public Object get() {
    return newViewModel();
  }
}
