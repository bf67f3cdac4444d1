/*
 * Static setters that fill the package-private dependency fields of SysConfigManager after its
 * constructor has run; SysConfigManagerFactory calls all five right after construction. Each
 * setter only assigns its field, so calling one again replaces the earlier value.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import dagger.Lazy;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

public final class SysConfigManagerInjector {
  public static void injectApi(SysConfigManager instance, MuseHttpClient api) {
    instance.api = api;
  }

  public static void injectSessionProvider(SysConfigManager instance,
      Lazy<MarketManager> sessionProvider) {
    instance.sessionProvider = sessionProvider;
  }

  public static void injectCipher(SysConfigManager instance, Gson cipher) {
    instance.cipher = cipher;
  }

  public static void injectDeviceRecordProvider(SysConfigManager instance,
      Lazy<PlayerManager> deviceRecordProvider) {
    instance.deviceRecordProvider = deviceRecordProvider;
  }

  public static void injectHttpServerProvider(SysConfigManager instance,
      Lazy<HttpServerManager> httpServerProvider) {
    instance.httpServerProvider = httpServerProvider;
  }
}
