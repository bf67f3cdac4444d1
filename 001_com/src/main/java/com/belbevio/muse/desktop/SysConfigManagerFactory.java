/*
 * Dagger factory for SysConfigManager that holds eight providers and calls none of them until
 * get() or provideSysConfigManager runs. It first builds the manager from the application, data
 * store and AiPreferences, then sets the remaining dependencies through SysConfigManagerInjector.
 * api and cipher are injected as resolved objects, and the MarketManager, PlayerManager and
 * HttpServerManager providers are injected as DoubleCheck.lazy wrappers. Because injection follows
 * construction, the manager's constructor can rely only on its three arguments.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

/**
 * Every get() call builds a new SysConfigManager. This class does no caching of its own.
 */
public final class SysConfigManagerFactory implements Factory<SysConfigManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<DesktopDataStore> databaseProvider;

  private final Provider<AiPreferences> storeProvider;

  private final Provider<MuseHttpClient> apiProvider;

  private final Provider<Gson> cipherProvider;

  private final Provider<MarketManager> sessionProvider;

  private final Provider<PlayerManager> deviceRecordProvider;

  private final Provider<HttpServerManager> httpServerProvider;

  /**
   * Only stores the providers and resolves none of them here.
   */
  public SysConfigManagerFactory(
      Provider<Application> applicationProvider,
      Provider<DesktopDataStore> databaseProvider,
      Provider<AiPreferences> storeProvider,
      Provider<MuseHttpClient> apiProvider,
      Provider<Gson> cipherProvider,
      Provider<MarketManager> sessionProvider,
      Provider<PlayerManager> deviceRecordProvider,
      Provider<HttpServerManager> httpServerProvider) {
    this.applicationProvider = applicationProvider;
    this.databaseProvider = databaseProvider;
    this.storeProvider = storeProvider;
    this.apiProvider = apiProvider;
    this.cipherProvider = cipherProvider;
    this.sessionProvider = sessionProvider;
    this.deviceRecordProvider = deviceRecordProvider;
    this.httpServerProvider = httpServerProvider;
  }

  /**
   * The constructor arguments, api and cipher are resolved immediately. The last three are passed
   * as Lazy wrappers, and SysConfigManager calls get() on them only at the point of use.
   */
  public static SysConfigManager provideSysConfigManager(Provider<Application> applicationProvider, Provider<DesktopDataStore> databaseProvider, Provider<AiPreferences> storeProvider, Provider<MuseHttpClient> apiProvider, Provider<Gson> cipherProvider, Provider<MarketManager> sessionProvider, Provider<PlayerManager> deviceRecordProvider, Provider<HttpServerManager> httpServerProvider) {
    // The constructor reads the place, box, config and MV flag from the data store, before any
    // field below is injected.
    SysConfigManager result = new SysConfigManager(applicationProvider.get(), databaseProvider.get(), storeProvider.get());
    // Each manager built here calls get() on the api and cipher providers once.
    SysConfigManagerInjector.injectApi(result, apiProvider.get());
    SysConfigManagerInjector.injectCipher(result, cipherProvider.get());
    // DoubleCheck.lazy stores the first value it gets, so each manager asks these providers at
    // most once and only on first use.
    SysConfigManagerInjector.injectSessionProvider(result, DoubleCheck.lazy(sessionProvider));
    SysConfigManagerInjector.injectDeviceRecordProvider(result, DoubleCheck.lazy(deviceRecordProvider));
    SysConfigManagerInjector.injectHttpServerProvider(result, DoubleCheck.lazy(httpServerProvider));
    return result;
  }

  public static SysConfigManagerFactory create(Provider<Application> applicationProvider, Provider<DesktopDataStore> databaseProvider, Provider<AiPreferences> storeProvider, Provider<MuseHttpClient> apiProvider, Provider<Gson> cipherProvider, Provider<MarketManager> sessionProvider, Provider<PlayerManager> deviceRecordProvider, Provider<HttpServerManager> httpServerProvider) {
    // Only wraps the providers in a factory; no provider is called.
    return new SysConfigManagerFactory(applicationProvider, databaseProvider, storeProvider, apiProvider, cipherProvider, sessionProvider, deviceRecordProvider, httpServerProvider);
  }

  @Override
  public SysConfigManager get() {
    // Each call resolves the providers again. Whether the dependencies are shared between managers
    // depends on how those providers are scoped.
    return provideSysConfigManager(applicationProvider, databaseProvider, storeProvider, apiProvider, cipherProvider, sessionProvider, deviceRecordProvider, httpServerProvider);
  }
}
