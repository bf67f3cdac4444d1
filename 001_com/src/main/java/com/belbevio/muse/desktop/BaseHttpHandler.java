/*
 * Base for HTTP route handlers: each subclass reports the path it serves and handles a request and
 * response, using the Gson instance, server callback and listener list fixed at construction,
 * while sendOk gives every subclass the same success reply.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;

import java.util.List;

import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class BaseHttpHandler {
    List<IHttpServerListener> listeners;
    HttpServerCallback server;
    Gson jsonParser;

    public BaseHttpHandler(Gson dispatcher, HttpServerCallback server, List<IHttpServerListener> listeners) {
        this.server = server;
        this.jsonParser = dispatcher;
        this.listeners = listeners;
    }

    public abstract String getPath();

    public abstract void handleRequest(HttpRequest request, HttpResponse response);

    protected void sendOk(HttpResponse response) {
        // Builds {"errmsg":"OK","errcode":0}; a JSONException is only printed, and whatever was
        // already put is still sent.
        JSONObject result = new JSONObject();
        try {
            result.put("errmsg", "OK");
            result.put("errcode", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        response.sendJson(result);
    }
}
