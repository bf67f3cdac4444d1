/*
 * Handles /api/v1/code/report. It reads an integer "code" and the first element of an optional
 * "args" array from the JSON body, forwards both to codeReport on each listener, and then replies
 * with sendOk.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import android.os.RemoteException;

import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;

import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class CodeReportHandler extends BaseHttpHandler {
  public CodeReportHandler(Gson jsonParser, HttpServerCallback responder, List<IHttpServerListener> listeners) {
    super(jsonParser, responder, listeners);
  }

  @Override
  public String getPath() {
    return "/api/v1/code/report";
  }

  @SneakyThrows
  @Override
  public void handleRequest(HttpRequest request, HttpResponse response) {
    Logger2.info("MadHttpServer handleRequest %s", request.getUrl());
    JSONObject postBody = ((JsonRequestBody) request.getBody()).getJson();
    int code = postBody.getInt("code");
    for (IHttpServerListener l : listeners) {
      try {
        l.codeReport(code, getFirstArg(postBody));
      } catch (RemoteException e) {
        Logger2.error(e);
      }
    }
    sendOk(response);
  }

  /**
   * Returns "" when "args" is absent or empty, or when reading it throws, for example when a
   * non-string first element fails the cast. For {"args":["a","b"]} it returns "a". The array is
   * read again for every listener in the loop.
   */
  private String getFirstArg(JSONObject json) {
    String args = "";
    try {
      if (json.has(("args"))) {
        JSONArray arr = json.getJSONArray("args");
        if (arr.length() > 0) {
          args = (String) arr.opt(0);
        }
      }
    } catch (Exception e) {
      // malformed args: fall back to the value found so far
    }
    return args;
  }
}
