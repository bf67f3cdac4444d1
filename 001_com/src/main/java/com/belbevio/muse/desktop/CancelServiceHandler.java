/*
 * Handles requests to /api/v1/call/cancel. It reads the "type" string from the JSON body, passes
 * it to cancelService on every registered listener, and then replies through sendOk.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import android.os.RemoteException;

import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;

import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class CancelServiceHandler extends BaseHttpHandler {
  public CancelServiceHandler(Gson jsonParser, HttpServerCallback responder,
      List<IHttpServerListener> listeners) {
    super(jsonParser, responder, listeners);
  }

  @Override public String getPath() {
    return "/api/v1/call/cancel";
  }

  @SneakyThrows
  @Override public void handleRequest(HttpRequest request, HttpResponse response) {
    Logger2.info("MadHttpServer handleRequest %s", request.getUrl());
    JSONObject postBody = ((JsonRequestBody) request.getBody()).getJson();
    String serviceType = postBody.getString("type");
    for (IHttpServerListener l : listeners) {
      try {
        l.cancelService(serviceType);
      } catch (RemoteException e) {
        Logger2.error(e);
      }
    }
    sendOk(response);
  }
}
