/*
 * Launches the whole program through StartTest and waits for the main fragment. It then flips the
 * room with HTTP posts to the local 9050 endpoints and orders songs through the push server.
 * Results are read from the fragment's room state, toasts and media list. The store flag and the
 * push server are reset in finally, so a failure does not leak them into later tests.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The room state machine boots with the program; a close-room push on 9050 refuses phone orders, an open-room push lets them in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RoomStartTest {

    @Test
    public void roomPushesOpenAndBlockTheBox() throws Exception {
        // The store setting under which a closed room refuses orders.
        AppConfig.flagN = true;
        try {
            OttMainFragment main = StartTest.waitFor(StartTest.launch(), OttMainFragment.class);
            // Booted through Init (the launch screen's start) and opened by the main screen.
            assertTrue(main.playerState.isRoomOpen());
            // Waits up to 100 runs of 100 ms for the box to connect to the push server, because
            // order asserts that one box receives each push.
            for (int i = 0; i < 100 && StartTest.cloud.connectedBoxes() == 0; i++) {
                run(100);
            }
            post("close");
            assertFalse(main.playerState.isRoomOpen());
            order(main, "1001");
            // The refusal shows up as the room-not-open toast, and the song is kept out of the
            // list.
            assertEquals(main.getString(R.string.room_state_not_open), ShadowToast.getTextOfLatestToast());
            assertFalse(ordered(main, "1001"));

            post("open");
            assertTrue(main.playerState.isRoomOpen());
            // Two orders after reopening. Only 1001 is checked, polled for up to 10 s while the
            // program runs.
            order(main, "1003");
            order(main, "1001");
            boolean landed = false;
            for (int i = 0; i < 100 && !landed; i++) {
                run(100);
                landed = ordered(main, "1001");
            }
            assertTrue(landed);
        } finally {
            AppConfig.flagN = false;
            StartTest.cloud.stop();
        }
    }

    /**
     * Posts an empty data body and expects the server's OK reply, then runs the program 500 ms so
     * the state change takes effect.
     */
    private static void post(String what) throws Exception {
        String reply = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:9050/api/v1/room/" + what)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"data\":\"\"}")).build())
                .execute().body().string();
        assertEquals("{\"errmsg\":\"OK\",\"errcode\":0}", reply);
        run(500);
    }

    private static void order(OttMainFragment main, String song) throws Exception {
        // The order id is "o" plus the song id. The 1 asserted is the count push returns with one
        // connected box.
        assertEquals(1, StartTest.cloud.push("{\"cmd\":\"addMedia\",\"id\":\"o" + song + "\",\"media_id\":\"" + song
                + "\",\"media_type\":1,\"nickname\":\"phone\",\"headimgurl\":\"\"}"));
        run(500);
    }

    /**
     * Scans the fragment's current media list for the id; false when it is absent or empty.
     */
    private static boolean ordered(OttMainFragment main, String song) {
        for (Media media : main.mainModel.getMediaList()) {
            if (song.equals(media.getMediaId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Alternates a 50 ms real sleep with 50 ms of looper time, so background threads and the
     * simulated clock both move. ms is rounded up to a multiple of 50.
     */
    private static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
