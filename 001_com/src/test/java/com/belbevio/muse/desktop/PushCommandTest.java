/*
 * Starts a CloudServer on its stub data, connects a MuseSocketClient to its push URL and pushes
 * one addMedia command. The test then checks that the listener gets the command parsed into an
 * AddMedia carrying the song's id, singer and nickname. The server is started fresh before each
 * test and stopped after it.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbevio.muse.desktop.network.websocket.message.MsgAddMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cloud.CloudServer;
import okhttp3.OkHttpClient;

/** Phone remote: a command relayed by the push server reaches the box's listener with its song. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushCommandTest {
    /**
     * Created in startPushServer and stopped in stopPushServer, so each test gets its own server.
     */
    private CloudServer cloud;

    @Before
    public void startPushServer() throws Exception {
        cloud = new CloudServer(0, new File("stubs/data/cloud"));
        cloud.startServer();
    }

    @After
    public void stopPushServer() {
        cloud.stop();
    }

    @Test
    public void orderedSongReachesTheListener() throws Exception {
        MuseSocketClient socket = new MuseSocketClient.Builder()
                .setUrl(cloud.pushUrl())
                .setAutoReconnect(false)
                .setClient(new OkHttpClient())
                .build();
        CountDownLatch ordered = new CountDownLatch(1);
        // A one-element array lets the anonymous listener hand back the message, since captured
        // locals must be effectively final. The latch makes the test wait for it.
        MsgAddMedia.AddMedia[] got = new MsgAddMedia.AddMedia[1];
        socket.addListener(new MuseListenerAdapter() {
            @Override
            public void onAddMedia(MsgAddMedia.AddMedia addMedia) {
                got[0] = addMedia;
                ordered.countDown();
            }
        });
        socket.connect();
        // Waits up to 100 × 50 ms, 5 s, until the server counts a connected box. The assertion
        // expects push to return 1, which needs the box connected first.
        for (int i = 0; i < 100 && cloud.connectedBoxes() == 0; i++) {
            Thread.sleep(50);
        }
        // singers is a JSON string holding an escaped JSON array. The assertions below show
        // getSingerName takes the name from inside it.
        assertEquals(1, cloud.push("{\"cmd\":\"addMedia\",\"id\":\"o1\",\"media_id\":\"1003\",\"media_name\":\"七里香\","
                + "\"singers\":\"[{\\\"id\\\":\\\"101\\\",\\\"name\\\":\\\"周杰伦\\\"}]\",\"nickname\":\"phone\"}"));
        assertTrue(ordered.await(5, TimeUnit.SECONDS));
        assertEquals("1003", got[0].getMedia().getMediaId());
        assertEquals("周杰伦", got[0].getMedia().getSingerName());
        assertEquals("phone", got[0].getMedia().nickname);
    }
}
