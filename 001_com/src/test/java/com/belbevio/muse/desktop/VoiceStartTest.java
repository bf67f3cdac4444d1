package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The ROM voice assistant's broadcast (as the start's voice input sends it) reaches the running program's player. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceStartTest {

    @Test
    public void romAssistantBroadcastsActOnThePlayer() throws Exception {
        // A fresh process: no network receiver left registered by an earlier test in this class loader.
        NetworkReceiver.unregister(org.robolectric.RuntimeEnvironment.getApplication());
        MainActivity activity = StartTest.launch();
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            assertNotNull(main);
            // The main screen attaches the voice callbacks 5 s after it starts.
            StartTest.waitFor(activity, Never.class);
            VolumeManager2 volume = main.playControl.soundConfigHolder.get();
            float before = volume.getMusicVolume();
            voice(activity, "action=volume_up");
            assertTrue(volume.getMusicVolume() > before);

            // A song ordered by name plays at once when nothing plays; the next one waits in the ordered list.
            voice(activity, "action=order_song&m0=周杰伦&m1=七里香");
            assertEquals("1003", main.playControl.getCurrentMedia().getMediaId());
            voice(activity, "action=order_song&m0=周杰伦&m1=稻香");
            assertTrue(main.mainModel.getMediaList().stream().anyMatch(m -> "1001".equals(m.getMediaId())));
            voice(activity, "action=next");
            assertEquals("1001", main.playControl.getCurrentMedia().getMediaId());
            voice(activity, "action=pause");
            assertTrue(main.playControl.isPaused());
        } finally {
            StartTest.cloud.stop();
            NetworkReceiver.unregister(activity);
        }
    }

    /** The assistant's broadcast, then the program (with the display's surfaces) runs past the app's 2 s repeat guard. */
    private static void voice(MainActivity activity, String query) throws Exception {
        activity.sendBroadcast(new Intent("com.belbevio.huiaichang.AI_ACTION").putExtra("uri", "huiaichang://?" + query));
        for (int i = 0; i < 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The display gives the player its surfaces, as the start does.
            com.belbevio.muse.desktop.start.PlaybackHost.createSurfaces(activity.getWindow().getDecorView());
        }
    }

    /** A screen that never shows: waiting for it runs the program for the full wait. */
    public static class Never extends androidx.fragment.app.Fragment {
    }
}
