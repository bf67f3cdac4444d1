/*
 * Sets the three package-private dependency fields of ServerViewModel; each setter is independent,
 * and ServerViewModelFactory calls all three before returning an instance.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

public final class ServerViewModelInjector {
  public static void setConfigRepository(ServerViewModel instance,
      StorageDeviceManager configRepository) {
    instance.configRepository = configRepository;
  }

  public static void setServerRepository(ServerViewModel instance,
      MediaRepository serverRepository) {
    instance.serverRepository = serverRepository;
  }

  public static void setHttpServer(ServerViewModel instance, HttpServerManager httpServer) {
    instance.httpServer = httpServer;
  }
}
