/*
 * Handles /api/v1/room/close. The body's "data" string goes through RsaCipher.decrypt, Gson parses
 * the result into CloseRoomData, and every listener gets closeRoom if isDataStale returns true.
 * Failures while parsing or decrypting are only logged, and sendOk follows either way.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import android.os.RemoteException;

import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;

import java.util.List;

import org.json.JSONObject;

public class CloseRoomHandler extends BaseHttpHandler {

  public CloseRoomHandler(Gson jsonParser, HttpServerCallback responder,
      List<IHttpServerListener> listeners) {
    super(jsonParser, responder, listeners);
  }

  @Override
  public String getPath() {
    return "/api/v1/room/close";
  }

  @Override
  public void handleRequest(HttpRequest request, HttpResponse response) {
    Logger2.info("MadHttpServer handleRequest %s", request.getUrl());
    // The outer catch covers the cast, a missing "data" field, decryption and Gson errors. The
    // caller therefore gets the same reply whether or not listeners were notified.
    try {
      JSONObject postBody = ((JsonRequestBody) request.getBody()).getJson();
      String code = postBody.getString("data");
      code = RsaCipher.decrypt(code);

      final CloseRoomData closeRoomData = jsonParser.fromJson(code, CloseRoomData.class);

      if (isDataStale(closeRoomData)) {
        Logger2.info("OpenRoomHandler data: %s", closeRoomData);
        for (IHttpServerListener l : listeners) {
          try {
            l.closeRoom();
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
   * Returns true whenever AppConfig.checkRoomTimestamp is off. Otherwise it returns true only for
   * non-null data whose timestamp is within 86,400,000 ms (24 hours) of now, in either direction.
   * A missing timestamp stays 0, so the gap equals the current epoch millis and the result is
   * false.
   */
  private boolean isDataStale(CloseRoomData closeRoomData) {
    long dataTimestamp = closeRoomData != null ? closeRoomData.timestamp : 0;
    if (AppConfig.checkRoomTimestamp) return closeRoomData != null && Math.abs(
        System.currentTimeMillis() - dataTimestamp) <= 86400 * 1000;
    else return true;
  }

  private static class CloseRoomData {
    @SuppressWarnings("unused") private long timestamp;

    @Override
    public String toString() {
      return "CloseRoomData{" +
          "timestamp=" + timestamp +
          '}';
    }
  }
}
