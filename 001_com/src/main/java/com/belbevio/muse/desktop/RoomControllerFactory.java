/*
 * Dagger factory for RoomController. Each provide or get call creates a controller with its
 * no-argument constructor, then sets roomApi and callManager through RoomControllerInjector,
 * calling each provider once per instance.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RoomControllerFactory implements Factory {
  private final Provider<MuseHttpClient> roomApiProvider;

  private final Provider<RoomServiceCtrl> roomServiceCtrlProvider;

  public RoomControllerFactory(Provider<MuseHttpClient> roomApiProvider, Provider<RoomServiceCtrl> roomServiceCtrlProvider) {
    this.roomApiProvider = roomApiProvider;
    this.roomServiceCtrlProvider = roomServiceCtrlProvider;
  }

  public RoomController provide() {
    return newInstance(roomApiProvider, roomServiceCtrlProvider);
  }

  /**
   * get returns Object because Factory is used raw; it only delegates to provide.
   */
  @Override
  public Object get() {
    return provide();
  }

  public static RoomController newInstance(Provider<MuseHttpClient> roomApiProvider, Provider<RoomServiceCtrl> roomServiceCtrlProvider) {
    RoomController instance = new RoomController();
    RoomControllerInjector.injectRoomApi(instance, roomApiProvider.get());
    RoomControllerInjector.injectCallManager(instance, roomServiceCtrlProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until provide or get is called.
   */
  public static RoomControllerFactory create(Provider<MuseHttpClient> roomApiProvider, Provider<RoomServiceCtrl> roomServiceCtrlProvider) {
    return new RoomControllerFactory(roomApiProvider, roomServiceCtrlProvider);
  }
}
