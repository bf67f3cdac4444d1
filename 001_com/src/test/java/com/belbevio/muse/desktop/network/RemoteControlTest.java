package com.belbevio.muse.desktop.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.belbevio.muse.desktop.MainActivity;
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

/** The running program obeys its control server (port 9050). */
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

    private static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
