/*
 * Sets RoomController's package-visible roomApi and callManager fields from outside its
 * constructor.
 */
package com.belbevio.muse.desktop;

public final class RoomControllerInjector {
  public static void injectRoomApi(RoomController instance, MuseHttpClient roomApi) {
    instance.roomApi = roomApi;
  }

  public static void injectCallManager(RoomController instance, RoomServiceCtrl callManager) {
    instance.callManager = callManager;
  }
}
