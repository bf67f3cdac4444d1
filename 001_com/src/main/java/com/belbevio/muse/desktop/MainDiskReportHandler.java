/*
 * Handles /api/v1/main-disk/report. It logs the whole JSON body and passes its "path" string to
 * mainDiskReport on each listener before calling sendOk.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import android.os.RemoteException;

import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;

import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class MainDiskReportHandler extends BaseHttpHandler {
  public MainDiskReportHandler(Gson jsonParser, HttpServerCallback responder, List<IHttpServerListener> listeners) {
    super(jsonParser, responder, listeners);
  }

  @Override
  public String getPath() {
    return "/api/v1/main-disk/report";
  }

  @SneakyThrows
  @Override
  public void handleRequest(HttpRequest request, HttpResponse response) {
    JSONObject obj = ((JsonRequestBody) request.getBody()).getJson();
    Logger2.error("MadHttpServer: %s %s", request.getUrl(), obj.toString());
    for (IHttpServerListener l : listeners) {
      try {
        // getString runs inside the loop. A missing "path" throws on the first listener, escapes
        // through @SneakyThrows because it is not a RemoteException, and skips sendOk. With no
        // listeners, the field is never read.
        l.mainDiskReport(obj.getString("path"));
      } catch (RemoteException e) {
        Logger2.error(e);
      }
    }
    sendOk(response);
  }
}
