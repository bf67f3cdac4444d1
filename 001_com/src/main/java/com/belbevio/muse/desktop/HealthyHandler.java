/*
 * Answers /api/v1/healthy by logging the URL and replying through sendOk. It reads no body and
 * notifies no listeners, so the reply depends only on the request reaching this handler.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;

import java.util.List;

public class HealthyHandler extends BaseHttpHandler {

  public HealthyHandler(Gson jsonParser, HttpServerCallback responder,
      List<IHttpServerListener> listeners) {
    super(jsonParser, responder, listeners);
  }

  @Override public String getPath() {
    return "/api/v1/healthy";
  }

  @Override public void handleRequest(HttpRequest request, HttpResponse response) {
    Logger2.info("MadHttpServer handleRequest %s", request.getUrl());
    sendOk(response);
  }
}
