/*
 * Answers /api/v1/ping with sendOk after a fixed log line. It logs no URL or body and touches
 * neither the request nor the listeners.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;

import java.util.List;

public class PingHandler extends BaseHttpHandler {

  public PingHandler(Gson jsonParser, HttpServerCallback responder,
      List<IHttpServerListener> listeners) {
    super(jsonParser, responder, listeners);
  }

  @Override public String getPath() {
    return "/api/v1/ping";
  }

  @Override public void handleRequest(HttpRequest request, HttpResponse response) {
    Logger2.error("MadHttpServer: PingHandler");
    sendOk(response);
  }
}
