/*
 * Dagger factory for StorageDeviceManager. get() delegates to newInstance, which creates a fresh
 * manager on each call and fills its six Lazy fields through StorageDeviceManager_MembersInjector.
 * Each provider is wrapped in DoubleCheck.lazy, so no dependency is created until the manager
 * first calls get() on that holder, and it is reused after that. The returned manager cannot
 * refresh devices yet, because init still has to supply a context.
 */
package com.belbevio.muse.desktop;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

public final class StorageDeviceManagerFactory implements Factory<StorageDeviceManager> {
  private final Provider<HttpServerManager> httpServerProvider;

  private final Provider<DbApi> dbApiProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<MuseHttpClient> museHttpClientProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<LocalServerManager> zeroconfManagerProvider;

  public StorageDeviceManagerFactory(Provider<HttpServerManager> httpServerProvider,
      Provider<DbApi> dbApiProvider, Provider<MediaRepository> mediaRepositoryProvider,
      Provider<MuseHttpClient> museHttpClientProvider, Provider<PlayerManager> playerManagerProvider,
      Provider<LocalServerManager> zeroconfManagerProvider) {
    this.httpServerProvider = httpServerProvider;
    this.dbApiProvider = dbApiProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.museHttpClientProvider = museHttpClientProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.zeroconfManagerProvider = zeroconfManagerProvider;
  }

  @Override
  public StorageDeviceManager get() {
    return newInstance(httpServerProvider, dbApiProvider, mediaRepositoryProvider, museHttpClientProvider, playerManagerProvider, zeroconfManagerProvider);
  }

  public static StorageDeviceManagerFactory create(Provider<HttpServerManager> httpServerProvider,
      Provider<DbApi> dbApiProvider, Provider<MediaRepository> mediaRepositoryProvider,
      Provider<MuseHttpClient> museHttpClientProvider, Provider<PlayerManager> playerManagerProvider,
      Provider<LocalServerManager> zeroconfManagerProvider) {
    return new StorageDeviceManagerFactory(httpServerProvider, dbApiProvider, mediaRepositoryProvider, museHttpClientProvider, playerManagerProvider, zeroconfManagerProvider);
  }

  /**
   * Providers are matched to fields by type: PlayerManager to settingsHolder, HttpServerManager to
   * httpServerHolder, DbApi to apiHolder, MuseHttpClient to deviceApiHolder, MediaRepository to
   * storageApiHolder, and the LocalServerManager provider under the zeroconf name to
   * volumeApiHolder.
   */
  public static StorageDeviceManager newInstance(Provider<HttpServerManager> httpServerProvider,
      Provider<DbApi> dbApiProvider, Provider<MediaRepository> mediaRepositoryProvider,
      Provider<MuseHttpClient> museHttpClientProvider, Provider<PlayerManager> playerManagerProvider,
      Provider<LocalServerManager> zeroconfManagerProvider) {
    StorageDeviceManager instance = new StorageDeviceManager();
    StorageDeviceManager_MembersInjector.setHttpServer(instance, DoubleCheck.lazy(httpServerProvider));
    StorageDeviceManager_MembersInjector.setApi(instance, DoubleCheck.lazy(dbApiProvider));
    StorageDeviceManager_MembersInjector.setStorageApi(instance, DoubleCheck.lazy(mediaRepositoryProvider));
    StorageDeviceManager_MembersInjector.setDeviceApi(instance, DoubleCheck.lazy(museHttpClientProvider));
    StorageDeviceManager_MembersInjector.setSettings(instance, DoubleCheck.lazy(playerManagerProvider));
    StorageDeviceManager_MembersInjector.setVolumeApi(instance, DoubleCheck.lazy(zeroconfManagerProvider));
    return instance;
  }
}
