/*
 * Handles the add-song update path. It passes the request's JSON body, as a string, to each
 * registered listener's updateUdiskAddSong and then replies with sendOk.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import android.os.RemoteException;

import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;

import java.util.List;

public class UdiskAddSongUpdateHandler extends BaseHttpHandler {
    public UdiskAddSongUpdateHandler(Gson jsonParser, HttpServerCallback server, List<IHttpServerListener> listeners) {
        super(jsonParser, server, listeners);
    }

    @Override
    public String getPath() {
        return "/api/v1/udisk/add-song/update";
    }

    @Override
    public void handleRequest(HttpRequest httpRequest, HttpResponse response) {
        String body = ((JsonRequestBody) httpRequest.getBody()).getJson().toString();
        Logger2.debug("MadHttpServer: %s %s", httpRequest.getUri(), body);

        for (IHttpServerListener listener : listeners) {
            try {
                // A RemoteException from one listener is printed and skipped. Later listeners
                // still receive the body, and the OK reply is sent either way.
                listener.updateUdiskAddSong(body);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        sendOk(response);
    }
}
