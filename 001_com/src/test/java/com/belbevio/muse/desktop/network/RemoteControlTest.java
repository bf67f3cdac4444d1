package com.belbevio.muse.desktop.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The running program obeys its control server (port 9050) and the phone remote's push commands. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RemoteControlTest {

    /** The song server's report that the U-disk setting is done, posted to 9050, shows on the screen. */
    @Test
    public void controlServerReportShowsOnScreen() throws Exception {
        try {
            MainActivity activity = StartTest.launch();
            assertNotNull(StartTest.waitFor(activity, OttMainFragment.class));
            String reply = new OkHttpClient().newCall(new Request.Builder()
                    .url("http://127.0.0.1:9050/api/v1/udisk-disable-progress/update")
                    .post(RequestBody.create(MediaType.parse("application/json"), "{\"success\":1}")).build())
                    .execute().body().string();
            assertEquals("{\"errmsg\":\"OK\",\"errcode\":0}", reply);
            run(1000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.setting_udisk_config_success),
                    ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());
        } finally {
            StartTest.cloud.stop();
        }
    }

    /** A song ordered on the phone, relayed by the push server, lands in the box's ordered list. */
    @Test
    public void pushedOrderLandsInTheOrderedList() throws Exception {
        try {
            MainActivity activity = StartTest.launch();
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            for (int i = 0; i < 100 && StartTest.cloud.connectedBoxes() == 0; i++) {
                run(100);
            }
            // The first song plays at once; the second waits in the ordered list.
            for (String song : new String[]{"1003", "1001"}) {
                assertEquals(1, StartTest.cloud.push("{\"cmd\":\"addMedia\",\"id\":\"o" + song + "\",\"media_id\":\"" + song
                        + "\",\"media_type\":1,\"nickname\":\"phone\",\"headimgurl\":\"\"}"));
                run(500);
            }
            boolean ordered = false;
            for (int i = 0; i < 100 && !ordered; i++) {
                run(100);
                for (Media media : main.mainModel.getMediaList()) {
                    ordered |= "1001".equals(media.getMediaId());
                }
            }
            assertTrue(ordered);
        } finally {
            StartTest.cloud.stop();
        }
    }

    private static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
