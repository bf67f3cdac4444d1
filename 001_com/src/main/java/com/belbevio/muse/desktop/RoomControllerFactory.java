package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() builds a new RoomController with freshly obtained dependencies.
 */
public final class RoomControllerFactory implements Factory {
  private final Provider<MuseHttpClient> roomApiProvider;

  private final Provider<RoomServiceCtrl> callManagerProvider;

  public RoomControllerFactory(Provider<MuseHttpClient> roomApiProvider, Provider<RoomServiceCtrl> callManagerProvider) {
    this.roomApiProvider = roomApiProvider;
    this.callManagerProvider = callManagerProvider;
  }

  public RoomController provide() {
    return newInstance(roomApiProvider, callManagerProvider);
  }

  @Override
  public Object get() {
    return provide();
  }

  public static RoomController newInstance(Provider<MuseHttpClient> roomApiProvider, Provider<RoomServiceCtrl> callManagerProvider) {
    // The no-argument constructor leaves both dependencies null until the two inject calls below.
    RoomController instance = new RoomController();
    RoomControllerInjector.injectRoomApi(instance, roomApiProvider.get());
    RoomControllerInjector.injectCallManager(instance, callManagerProvider.get());
    return instance;
  }

  public static RoomControllerFactory create(Provider<MuseHttpClient> roomApiProvider, Provider<RoomServiceCtrl> callManagerProvider) {
    return new RoomControllerFactory(roomApiProvider, callManagerProvider);
  }
}
