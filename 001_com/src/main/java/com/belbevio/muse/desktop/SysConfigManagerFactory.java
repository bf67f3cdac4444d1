package com.belbevio.muse.desktop;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

/**
 * Every O00000Oo() call builds a new SysConfigManager. This class does no caching of its own.
 */
public final class SysConfigManagerFactory implements Factory<SysConfigManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<DesktopDataStore> databaseProvider;

  private final Provider<AiPreferences> storeProvider;

  private final Provider<MuseHttpClient> apiProvider;

  private final Provider<sy> cipherProvider;

  private final Provider<MarketManager> sessionProvider;

  private final Provider<PlayerManager> deviceRecordProvider;

  private final Provider<HttpServerManager> httpServerProvider;

  public SysConfigManagerFactory(
      Provider<Application> applicationProvider,
      Provider<DesktopDataStore> databaseProvider,
      Provider<AiPreferences> storeProvider,
      Provider<MuseHttpClient> apiProvider,
      Provider<sy> cipherProvider,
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
   * as buo wrappers, and SysConfigManager calls O00000Oo() on them only at the point of use.
   */
  public static SysConfigManager provideSysConfigManager(Provider<Application> applicationProvider, Provider<DesktopDataStore> databaseProvider, Provider<AiPreferences> storeProvider, Provider<MuseHttpClient> apiProvider, Provider<sy> cipherProvider, Provider<MarketManager> sessionProvider, Provider<PlayerManager> deviceRecordProvider, Provider<HttpServerManager> httpServerProvider) {
    SysConfigManager result = new SysConfigManager(applicationProvider.O00000Oo(), databaseProvider.O00000Oo(), storeProvider.O00000Oo());
    // Injection must follow construction, since the constructor uses none of the injected fields.
    SysConfigManagerInjector.injectApi(result, apiProvider.O00000Oo());
    SysConfigManagerInjector.injectCipher(result, cipherProvider.O00000Oo());
    SysConfigManagerInjector.injectSessionProvider(result, DoubleCheck.O00000Oo(sessionProvider));
    SysConfigManagerInjector.injectDeviceRecordProvider(result, DoubleCheck.O00000Oo(deviceRecordProvider));
    SysConfigManagerInjector.injectHttpServerProvider(result, DoubleCheck.O00000Oo(httpServerProvider));
    return result;
  }

  public static SysConfigManagerFactory create(Provider<Application> applicationProvider, Provider<DesktopDataStore> databaseProvider, Provider<AiPreferences> storeProvider, Provider<MuseHttpClient> apiProvider, Provider<sy> cipherProvider, Provider<MarketManager> sessionProvider, Provider<PlayerManager> deviceRecordProvider, Provider<HttpServerManager> httpServerProvider) {
    return new SysConfigManagerFactory(applicationProvider, databaseProvider, storeProvider, apiProvider, cipherProvider, sessionProvider, deviceRecordProvider, httpServerProvider);
  }

  @Override
  public SysConfigManager O00000Oo() {
    return provideSysConfigManager(applicationProvider, databaseProvider, storeProvider, apiProvider, cipherProvider, sessionProvider, deviceRecordProvider, httpServerProvider);
  }
}
