/*
 * Handles /api/v1/notify/usb-movies. It renders the JSON body as a string, logs it, and forwards
 * that same string to notifyUsbMovies on each listener in order. A failing listener's
 * RemoteException is logged without ending the loop, and sendOk replies afterwards.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import android.os.RemoteException;

import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;

import java.util.List;

public class NotifyUsbMoviesHandler extends BaseHttpHandler {

  public NotifyUsbMoviesHandler(Gson jsonParser, HttpServerCallback responder,
      List<IHttpServerListener> listeners) {
    super(jsonParser, responder, listeners);
  }

  @Override public String getPath() {
    return "/api/v1/notify/usb-movies";
  }

  @Override public void handleRequest(HttpRequest request, HttpResponse response) {

    String body = ((JsonRequestBody) request.getBody()).getJson().toString();
    Logger2.error("MadHttpServer: %s %s", request.getUrl(), body);

    for (IHttpServerListener l : listeners) {
      try {
        l.notifyUsbMovies(body);
      } catch (RemoteException e) {
        Logger2.error(e);
      }
    }
    sendOk(response);
  }
}
