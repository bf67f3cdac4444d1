/*
 * Sends a song-url request to SongUrlGetHandler while the server callback reports the player not
 * ready and still initializing. It records the reply through a dynamic proxy of the response
 * interface, and expects exactly one reply carrying the given error code.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SongUrlGetHandlerTest {

    @Test
    public void aRequestBeforeThePlayerIsReadyGetsAnErrorReply() throws Exception {
        // Only the readiness and initializing answers matter here. The other methods return fixed
        // values or do nothing.
        HttpServerCallback server = new HttpServerCallback() {
            @Override public boolean isPlayerReady() { return false; }
            @Override public boolean isInitializing() { return true; }
            @Override public void onDownloadUrlFailed() { }
            @Override public String getDownloadResolution() { return "720"; }
            @Override public boolean isH265Enabled() { return false; }
            @Override public void onDownloadUrlSuccess() { }
        };
        List<Object> sent = new ArrayList<>();
        // Every proxied call returns null, and only the first argument of a method named send is
        // kept. That lets the test see each body the handler replies with.
        AsyncHttpServerResponse reply = (AsyncHttpServerResponse) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{AsyncHttpServerResponse.class}, (p, m, a) -> {
                    if (m.getName().equals("send")) {
                        sent.add(a[0]);
                    }
                    return null;
                });
        SongUrlGetHandler handler = new SongUrlGetHandler(null, server, Collections.emptyList());
        // The request body carries only tid and song_id, both "1".
        JSONObject body = new JSONObject().put("tid", "1").put("song_id", "1");
        handler.handleRequest(new HttpRequest("POST", handler.getPath(), "", new JsonRequestBody(body)),
                new HttpResponse(reply));

        assertEquals(1, sent.size());
        // The reply is read as a JSONObject, and its errcode is compared with the exact number.
        assertEquals(20000015, ((JSONObject) sent.get(0)).getInt("errcode"));
    }
}
