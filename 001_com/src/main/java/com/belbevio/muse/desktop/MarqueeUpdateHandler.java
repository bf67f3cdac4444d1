package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import android.os.RemoteException;

import com.belbevio.muse.desktop.network.httpserver.HttpResponder;

import java.util.List;

public class MarqueeUpdateHandler extends BaseHttpHandler {

  public MarqueeUpdateHandler(Gson jsonParser, HttpResponder responder,
      List<IHttpServerListener> listeners) {
    super(jsonParser, responder, listeners);
  }

  @Override public String getPath() {
    return "/api/v1/marquee/update";
  }

  @Override public void handleRequest(HttpRequest request, HttpResponse response) {

    String body = request.getBody().getContent().toString();
    Logger2.error("MadHttpServer: %s %s", request.getUrl(), body);

    for (IHttpServerListener l : listeners) {
      try {
        l.marqueeUpdate(body);
      } catch (RemoteException e) {
        Logger2.error(e);
      }
    }
    sendOk(response);
  }
}
