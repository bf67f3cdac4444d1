package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

/**
 * Every O00000Oo() call builds a new SysConfigManager. This class does no caching of its own.
 */
public final class SysConfigManagerFactory implements bva<SysConfigManager> {
  private final ccb<Application> applicationProvider;

  private final ccb<DesktopDataStore> databaseProvider;

  private final ccb<AiPreferences> storeProvider;

  private final ccb<MuseHttpClient> apiProvider;

  private final ccb<sy> cipherProvider;

  private final ccb<MarketManager> sessionProvider;

  private final ccb<PlayerManager> deviceRecordProvider;

  private final ccb<HttpServerManager> httpServerProvider;

  public SysConfigManagerFactory(
      ccb<Application> applicationProvider,
      ccb<DesktopDataStore> databaseProvider,
      ccb<AiPreferences> storeProvider,
      ccb<MuseHttpClient> apiProvider,
      ccb<sy> cipherProvider,
      ccb<MarketManager> sessionProvider,
      ccb<PlayerManager> deviceRecordProvider,
      ccb<HttpServerManager> httpServerProvider) {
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
  public static SysConfigManager provideSysConfigManager(ccb<Application> applicationProvider, ccb<DesktopDataStore> databaseProvider, ccb<AiPreferences> storeProvider, ccb<MuseHttpClient> apiProvider, ccb<sy> cipherProvider, ccb<MarketManager> sessionProvider, ccb<PlayerManager> deviceRecordProvider, ccb<HttpServerManager> httpServerProvider) {
    SysConfigManager result = new SysConfigManager(applicationProvider.O00000Oo(), databaseProvider.O00000Oo(), storeProvider.O00000Oo());
    // Injection must follow construction, since the constructor uses none of the injected fields.
    SysConfigManagerInjector.injectApi(result, apiProvider.O00000Oo());
    SysConfigManagerInjector.injectCipher(result, cipherProvider.O00000Oo());
    SysConfigManagerInjector.injectSessionProvider(result, buz.O00000Oo(sessionProvider));
    SysConfigManagerInjector.injectDeviceRecordProvider(result, buz.O00000Oo(deviceRecordProvider));
    SysConfigManagerInjector.injectHttpServerProvider(result, buz.O00000Oo(httpServerProvider));
    return result;
  }

  public static SysConfigManagerFactory create(ccb<Application> applicationProvider, ccb<DesktopDataStore> databaseProvider, ccb<AiPreferences> storeProvider, ccb<MuseHttpClient> apiProvider, ccb<sy> cipherProvider, ccb<MarketManager> sessionProvider, ccb<PlayerManager> deviceRecordProvider, ccb<HttpServerManager> httpServerProvider) {
    return new SysConfigManagerFactory(applicationProvider, databaseProvider, storeProvider, apiProvider, cipherProvider, sessionProvider, deviceRecordProvider, httpServerProvider);
  }

  @Override
  public SysConfigManager O00000Oo() {
    return provideSysConfigManager(applicationProvider, databaseProvider, storeProvider, apiProvider, cipherProvider, sessionProvider, deviceRecordProvider, httpServerProvider);
  }
}
