/*
 * Builds ServerViewModel instances for Dagger: get() calls getViewModel(), which calls
 * newInstance() to construct the view model and inject its media repository, storage device
 * manager and HTTP server through ServerViewModelInjector.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

public final class ServerViewModelFactory implements Factory {
  private final Provider<MediaRepository> serverRepositoryProvider;

  private final Provider<StorageDeviceManager> configRepositoryProvider;

  private final Provider<HttpServerManager> httpServerProvider;

  public ServerViewModelFactory(Provider<MediaRepository> serverRepositoryProvider,
      Provider<StorageDeviceManager> configRepositoryProvider,
      Provider<HttpServerManager> httpServerProvider) {
    this.serverRepositoryProvider = serverRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.httpServerProvider = httpServerProvider;
  }

  public static ServerViewModel newInstance(Provider<MediaRepository> serverRepositoryProvider,
      Provider<StorageDeviceManager> configRepositoryProvider,
      Provider<HttpServerManager> httpServerProvider) {
    // Each provider's get() runs on every build, in the order media repository, storage device
    // manager, HTTP server, so whether view models share instances depends on what the providers
    // return.
    ServerViewModel instance = new ServerViewModel();
    ServerViewModelInjector.setServerRepository(instance, serverRepositoryProvider.get());
    ServerViewModelInjector.setConfigRepository(instance, configRepositoryProvider.get());
    ServerViewModelInjector.setHttpServer(instance, httpServerProvider.get());
    return instance;
  }

  /**
   * Returns a factory wrapping the three providers without resolving any of them.
   */
  public static ServerViewModelFactory createFactory(
      Provider<MediaRepository> serverRepositoryProvider,
      Provider<StorageDeviceManager> configRepositoryProvider,
      Provider<HttpServerManager> httpServerProvider) {
    return new ServerViewModelFactory(serverRepositoryProvider, configRepositoryProvider, httpServerProvider);
  }

  public ServerViewModel getViewModel() {
    return newInstance(serverRepositoryProvider, configRepositoryProvider, httpServerProvider);
  }

  /**
   * Factory is used as a raw type here, so get() returns Object; getViewModel() gives the typed
   * result.
   */
  @Override
  public Object get() {
    return getViewModel();
  }
}
