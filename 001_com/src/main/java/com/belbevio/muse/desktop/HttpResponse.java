package com.belbevio.muse.desktop;

import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import org.json.JSONObject;

/**
 * The reply to one request of the local HTTP server: plain text or a JSON object.
 */
public class HttpResponse {
    private final AsyncHttpServerResponse response;

    public HttpResponse(AsyncHttpServerResponse response) {
        this.response = response;
    }

    public void send(String text) {
        response.send(text);
    }

    public void sendJson(JSONObject json) {
        response.send(json);
    }
}
