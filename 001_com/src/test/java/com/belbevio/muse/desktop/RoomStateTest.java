/*
 * Drives VodStateController directly and records its room events in order. Room pushes go through
 * the real open and close handlers, using a built request and a response proxy that ignores every
 * call. The handlers reach the controller through a proxy listener that maps openRoom and
 * closeRoom to startRoom and closeRoom. A second test turns on the timestamp check and shows an
 * open push without a readable timestamp calls no listener.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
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

/** The room state machine boots, an open-room push opens the room and a close-room push closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomStateTest {
    /**
     * Synchronized because events are added off the test thread, while awaitEvents reads the size
     * from it.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private final RoomEventHub.RoomListener recorder = new RoomEventHub.RoomListener() {
        @Override
        public void onInitStart() {
            events.add("init");
        }

        @Override
        public void onCloseRoom() {
            events.add("close");
        }

        @Override
        public void onError6() {
            events.add("error");
        }

        @Override
        public void onOpenRoom() {
            events.add("open");
        }
    };

    /**
     * Polls up to 200 × 10 ms, 2 s, then asserts the exact count, so extra events fail as well as
     * missing ones.
     */
    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < count; i++) {
            Thread.sleep(10);
        }
        assertEquals(events.toString(), count, events.size());
    }

    /**
     * Builds a POST to the handler's own path with the body {"data":""}. Its reply goes to a proxy
     * whose every method returns null.
     */
    private static void push(BaseHttpHandler handler) throws Exception {
        AsyncHttpServerResponse reply = (AsyncHttpServerResponse) Proxy.newProxyInstance(
                RoomStateTest.class.getClassLoader(), new Class[]{AsyncHttpServerResponse.class}, (p, m, a) -> null);
        JSONObject body = new JSONObject().put("data", "");
        handler.handleRequest(new HttpRequest("POST", handler.getPath(), "", new JsonRequestBody(body)), new HttpResponse(reply));
    }

    @Test
    public void pushesOpenAndCloseTheRoom() throws Exception {
        VodStateController room = new VodStateController();
        room.addListener(recorder);
        // Before reset the room is not playable.
        assertFalse(room.isPlayable());

        // reset leads to the init event and setRoomClosed to close. After both the room is
        // playable but not open.
        room.reset();
        awaitEvents(1);
        room.setRoomClosed();
        awaitEvents(2);
        assertTrue(room.isPlayable());
        assertFalse(room.isRoomOpen());

        List<IHttpServerListener> listeners = new ArrayList<>();
        // Every listener method other than openRoom and closeRoom is ignored, so only those two
        // reach the controller.
        listeners.add((IHttpServerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IHttpServerListener.class}, (p, m, a) -> {
                    if (m.getName().equals("openRoom")) {
                        room.startRoom();
                    } else if (m.getName().equals("closeRoom")) {
                        room.closeRoom();
                    }
                    return null;
                }));
        Gson gson = new Gson();
        push(new OpenRoomHandler(gson, null, listeners));
        awaitEvents(3);
        assertTrue(room.isRoomOpen());

        // A second open push changes nothing: the room is already open.
        push(new OpenRoomHandler(gson, null, listeners));
        // The close push must be the fourth event. Had the repeated open added one, the exact list
        // below would fail.
        push(new CloseRoomHandler(gson, null, listeners));
        awaitEvents(4);
        assertFalse(room.isRoomOpen());
        assertEquals("[init, close, open, close]", events.toString());
    }

    @Test
    public void timestampCheckDropsAnOpenPushItCannotRead() throws Exception {
        List<String> opened = new ArrayList<>();
        List<IHttpServerListener> listeners = new ArrayList<>();
        listeners.add((IHttpServerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IHttpServerListener.class}, (p, m, a) -> opened.add(m.getName())));
        // A static flag, set only for this push and cleared in finally.
        AppConfig.checkRoomTimestamp = true;
        try {
            push(new OpenRoomHandler(new Gson(), null, listeners));
        } finally {
            AppConfig.checkRoomTimestamp = false;
        }
        assertTrue(opened.isEmpty());
    }
}
