/*
 * Handles /api/v1/erp-qrcode/update. It pulls the "qrcode" string from the JSON body, logs it,
 * hands it to erpQrcodeUpdate on every listener, and replies with sendOk.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import android.os.RemoteException;

import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;

import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class ErpQrcodeUpdateHandler extends BaseHttpHandler {

  public ErpQrcodeUpdateHandler(Gson jsonParser, HttpServerCallback responder,
      List<IHttpServerListener> listeners) {
    super(jsonParser, responder, listeners);
  }

  @Override public String getPath() {
    return "/api/v1/erp-qrcode/update";
  }

  @SneakyThrows
  @Override public void handleRequest(HttpRequest request, HttpResponse response) {

    JSONObject obj = ((JsonRequestBody) request.getBody()).getJson();
    String qrcode = obj.getString("qrcode");
    Logger2.error("MadHttpServer: %s qrcode:%s", request.getUrl(), qrcode);

    for (IHttpServerListener l : listeners) {
      try {
        l.erpQrcodeUpdate(qrcode);
      } catch (RemoteException e) {
        Logger2.error(e);
      }
    }
    sendOk(response);
  }
}
