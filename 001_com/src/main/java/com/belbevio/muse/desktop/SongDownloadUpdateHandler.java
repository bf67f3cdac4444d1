package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import android.os.RemoteException;

import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;

import java.util.List;

/**
 * The song server's report on a song download (progress, the end or a failure): passes the body to
 * every listener and answers OK.
 */
public class SongDownloadUpdateHandler extends BaseHttpHandler {
    public SongDownloadUpdateHandler(Gson jsonParser, HttpServerCallback server, List<IHttpServerListener> listeners) {
        super(jsonParser, server, listeners);
    }

    @Override
    public String getPath() {
        return "/api/v1/song/download/update";
    }

    @Override
    public void handleRequest(HttpRequest httpRequest, HttpResponse response) {
        String body = ((JsonRequestBody) httpRequest.getBody()).getJson().toString();
        Logger2.debug("MadHttpServer: %s %s", httpRequest.getUri(), body);

        for (IHttpServerListener listener : listeners) {
            try {
                listener.songDownloadUpdate(body);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        sendOk(response);
    }
}
