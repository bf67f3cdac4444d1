/*
 * Sets SettingsNavigator's package-private httpServer field; SettingsNavigatorFactory calls it
 * right after constructing each navigator.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

public final class SettingsNavigatorInjector {
  public static void injectHttpServer(SettingsNavigator instance, HttpServerManager httpServer) {
    instance.httpServer = httpServer;
  }
}
