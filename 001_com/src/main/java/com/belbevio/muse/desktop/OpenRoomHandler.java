/*
 * Handles /api/v1/room/open. It decrypts the body's "data" field with RsaCipher, parses the result
 * into OpenRoomData with Gson, and calls openRoom on every listener if isDataStale returns true.
 * Errors anywhere in parsing are logged as a warning, and the reply is still sent.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import android.os.RemoteException;

import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;

import java.util.List;

import org.json.JSONObject;

public class OpenRoomHandler extends BaseHttpHandler {

  public OpenRoomHandler(Gson jsonParser, HttpServerCallback responder,
      List<IHttpServerListener> listeners) {
    super(jsonParser, responder, listeners);
  }

  @Override
  public String getPath() {
    return "/api/v1/room/open";
  }

  @Override
  public void handleRequest(HttpRequest request, HttpResponse response) {
    Logger2.info("MadHttpServer handleRequest %s", request.getUrl());
    try {
      JSONObject postBody = ((JsonRequestBody) request.getBody()).getJson();
      String code = postBody.getString("data");
      code = RsaCipher.decrypt(code);

      final OpenRoomData openRoomData = jsonParser.fromJson(code, OpenRoomData.class);

      if (isDataStale(openRoomData)) {
        Logger2.info("OpenRoomHandler data: %s", openRoomData);
        for (IHttpServerListener l : listeners) {
          try {
            // The parsed data is only written to the log. Listeners receive an empty string
            // argument.
            l.openRoom("");
          } catch (RemoteException e) {
            Logger2.error(e);
          }
        }
      }
    } catch (Exception e) {
      Logger2.warn(e, "OpenRoomHandler error");
    }
    sendOk(response);
  }

  /**
   * With AppConfig.checkRoomTimestamp on, returns true only for non-null data within 86,400,000 ms
   * of now, past or future. For example, a timestamp 90,000,000 ms old gives false, and one 1,000
   * ms ahead gives true. With the flag off, every value gives true, null included.
   */
  private boolean isDataStale(OpenRoomData openRoomData) {
    long dataTimestamp = openRoomData != null ? openRoomData.timestamp : 0;
    if (AppConfig.checkRoomTimestamp) return openRoomData != null && Math.abs(
        System.currentTimeMillis() - dataTimestamp) <= 86400 * 1000;
    else return true;
  }

  private static class OpenRoomData {
    @SuppressWarnings("unused") private final String ticketNo = "";
    @SuppressWarnings("unused") private long timestamp = 0;

    @Override
    public String toString() {
      return "OpenRoomData{" +
          "ticket_no='" + ticketNo + '\'' +
          ", timestamp=" + timestamp +
          '}';
    }
  }
}
