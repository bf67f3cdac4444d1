/*
 * Handles /api/v1/remind. It reads the integer fields "type" and "time" from the JSON body, logs
 * them, forwards the pair to remind on each listener, and then calls sendOk.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import android.os.RemoteException;

import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;

import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class RemindHandler extends BaseHttpHandler {

  public RemindHandler(Gson jsonParser, HttpServerCallback responder,
      List<IHttpServerListener> listeners) {
    super(jsonParser, responder, listeners);
  }

  @Override public String getPath() {
    return "/api/v1/remind";
  }

  @SneakyThrows
  @Override public void handleRequest(HttpRequest request, HttpResponse response) {

    JSONObject obj = ((JsonRequestBody) request.getBody()).getJson();
    int type = obj.getInt("type");
    int time = obj.getInt("time");
    Logger2.error("MadHttpServer: %s type:%d, time:%d", request.getUrl(), type, time);

    for (IHttpServerListener l : listeners) {
      try {
        l.remind(type, time);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    sendOk(response);
  }
}
