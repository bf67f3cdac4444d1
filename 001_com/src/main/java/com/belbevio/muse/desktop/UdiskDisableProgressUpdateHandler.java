/*
 * Forwards the request's JSON body, serialized once to a string, to each registered listener's
 * updateUdiskDisableProgress and then replies with sendOk.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import android.os.RemoteException;

import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;

import java.util.List;

public class UdiskDisableProgressUpdateHandler extends BaseHttpHandler {
    public UdiskDisableProgressUpdateHandler(Gson jsonParser, HttpServerCallback server, List<IHttpServerListener> listeners) {
        super(jsonParser, server, listeners);
    }

    @Override
    public String getPath() {
        return "/api/v1/udisk-disable-progress/update";
    }

    @Override
    public void handleRequest(HttpRequest httpRequest, HttpResponse response) {
        String body = ((JsonRequestBody) httpRequest.getBody()).getJson().toString();
        Logger2.debug("MadHttpServer: %s %s", httpRequest.getUri(), body);

        for (IHttpServerListener listener : listeners) {
            try {
                // A RemoteException is printed and the loop goes on. The caller gets an OK reply
                // even if every listener failed.
                listener.updateUdiskDisableProgress(body);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        sendOk(response);
    }
}
