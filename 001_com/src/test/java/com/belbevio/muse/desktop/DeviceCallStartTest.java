package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.device.MainService;
import com.google.gson.JsonParser;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The companion device's call-service keys, through the device service the box binds, call and release the room's waiter. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceCallStartTest {

    /** No call at the start; the call key calls the waiter on the song server (the room system), the cancel key ends it. */
    @Test
    public void deviceKeysCallAndReleaseTheWaiter() throws Exception {
        try {
            OttMainFragment main = StartTest.waitFor(StartTest.launch(), OttMainFragment.class);
            // A venue box inits the device service at start (MainActivity.setupMultiApp): the host's companion app is bound.
            MainService companion = StartLauncher.companion;
            run(3000);
            assertTrue(companion.isMadStarted());
            assertEquals("", callType());
            companion.callService(true);
            run(2000);
            assertEquals(LocaleUtil.getBilingualString(main.getContext(), R.string.room_service_waiter), callType());
            companion.callService(false);
            run(2000);
            assertEquals("", callType());
        } finally {
            StartTest.cloud.stop();
        }
    }

    /** The services the song server holds as called in this room, comma-separated. */
    public static String callType() throws Exception {
        String state = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:8150/api/v1/room/state")
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build()).execute().body().string();
        return new JsonParser().parse(state).getAsJsonObject().get("call_type").getAsString();
    }

    private static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
