/*
 * Serves /api/v1/call/oncall: takes the "type" string from the JSON body, passes it to callService
 * on each listener in list order, then replies with the shared OK body.
 */
package com.belbevio.muse.desktop;

import android.os.RemoteException;
import com.google.gson.Gson;

import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;

import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class OnCallHttpHandler extends BaseHttpHandler {
    public OnCallHttpHandler(Gson dispatcher, HttpServerCallback server, List<IHttpServerListener> listeners) {
        super(dispatcher, server, listeners);
    }

    @Override
    public String getPath() {
        return "/api/v1/call/oncall";
    }

    @SneakyThrows
    @Override
    public void handleRequest(HttpRequest request, HttpResponse response) {
        Logger2.debug("MadHttpServer handleRequest %s", request.getUri());
        JsonRequestBody body = (JsonRequestBody) request.getBody();
        JSONObject data = body.getJson();
        // A missing "type" makes getString throw JSONException, which @SneakyThrows rethrows
        // undeclared before sendOk is reached.
        String cmd = data.getString("type");
        for (IHttpServerListener listener : listeners) {
            try {
                listener.callService(cmd);
            } catch (RemoteException e) {
                Logger2.error(e);
            }
        }
        sendOk(response);
    }
}
