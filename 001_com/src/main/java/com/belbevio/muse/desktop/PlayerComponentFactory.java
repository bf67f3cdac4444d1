/*
 * Dagger factory that builds a new NetworkTestViewModel on each get: the Application goes to its
 * constructor, and then the socket and HTTP client providers are resolved and written in through
 * PlayerComponentInjector.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class PlayerComponentFactory implements Factory<NetworkTestViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<MuseSocketClient> socketClientProvider;

  private final Provider<MuseHttpClient> httpClientProvider;

  /**
   * Keeps the providers without calling them, so nothing is resolved until get.
   */
  public PlayerComponentFactory(Provider<Application> applicationProvider,
      Provider<MuseSocketClient> socketClientProvider,
      Provider<MuseHttpClient> httpClientProvider) {
    this.applicationProvider = applicationProvider;
    this.socketClientProvider = socketClientProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public NetworkTestViewModel get() {
    return createComponent();
  }

  public NetworkTestViewModel createComponent() {
    return newInstance(applicationProvider, socketClientProvider, httpClientProvider);
  }

  public static PlayerComponentFactory create(Provider<Application> applicationProvider,
      Provider<MuseSocketClient> socketClientProvider,
      Provider<MuseHttpClient> httpClientProvider) {
    return new PlayerComponentFactory(applicationProvider, socketClientProvider, httpClientProvider);
  }

  /**
   * Both clients are fetched after construction, so the view model's constructor cannot rely on
   * webSocket or repository being set.
   */
  public static NetworkTestViewModel newInstance(Provider<Application> applicationProvider,
      Provider<MuseSocketClient> socketClientProvider,
      Provider<MuseHttpClient> httpClientProvider) {
    NetworkTestViewModel instance = new NetworkTestViewModel(applicationProvider.get());
    PlayerComponentInjector.injectPrimaryService(instance, socketClientProvider.get());
    PlayerComponentInjector.injectSecondaryService(instance, httpClientProvider.get());
    return instance;
  }
}
