/*
 * Handles /api/v1/room/cleanover without reading the body. It calls cleanRoom on each listener,
 * printing and skipping past any RemoteException, and replies with sendOk once the loop ends.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import android.os.RemoteException;

import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;

import java.util.List;

public class RoomCleanoverHandler extends BaseHttpHandler {

  public RoomCleanoverHandler(Gson jsonParser, HttpServerCallback responder,
      List<IHttpServerListener> listeners) {
    super(jsonParser, responder, listeners);
  }

  @Override public String getPath() {
    return "/api/v1/room/cleanover";
  }

  @Override public void handleRequest(HttpRequest request, HttpResponse response) {
    Logger2.info("MadHttpServer handleRequest %s", request.getUrl());
    // Each listener is called once, in list order.
    for (IHttpServerListener l : listeners) {
      try {
        l.cleanRoom();
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    sendOk(response);
  }
}
