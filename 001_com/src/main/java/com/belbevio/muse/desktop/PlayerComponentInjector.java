/*
 * Field setters for NetworkTestViewModel: the socket client goes into webSocket and the HTTP
 * client into repository.
 */
package com.belbevio.muse.desktop;

public final class PlayerComponentInjector {
  public static void injectSecondaryService(NetworkTestViewModel instance, MuseHttpClient repository) {
    instance.repository = repository;
  }

  public static void injectPrimaryService(NetworkTestViewModel instance, MuseSocketClient webSocket) {
    instance.webSocket = webSocket;
  }
}
