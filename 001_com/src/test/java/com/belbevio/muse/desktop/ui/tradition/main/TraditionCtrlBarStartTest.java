/*
 * Starts the app on the tradition skin and has the cloud push two addMedia orders, so songs 1003
 * and 1008 queue. It then drives the control bar by moving focus and pressing OK, and watches the
 * player's state and position after each press. The test stores the activity and main fragment in
 * fields, and press, playing, state and runUntil all read them, so they work only after start and
 * waitFor have set them. runUntil is the test's clock: each 50 ms step sleeps in real time,
 * advances the paused main looper, delivers started services and gives the decor view its
 * surfaces, so playback can move forward.
 */
package com.belbevio.muse.desktop.ui.tradition.main;

import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.focusOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.start.PlaybackHost;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.video.videoview.MuseVideoView;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** From the start on the tradition skin: the control bar's pause, accompaniment, replay and switch-song buttons, by keys, drive the playing song's player. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class TraditionCtrlBarStartTest {
    private MainActivity activity;
    private TraditionMainFragment main;

    @Test
    public void barButtonsDriveThePlayer() throws Exception {
        // The property is set before start and cleared in finally, so it holds only for this
        // test's run.
        System.setProperty("muse.media.duration", "60000");
        activity = TraditionPagesStartTest.start();
        try {
            main = StartTest.waitFor(activity, TraditionMainFragment.class);
            // A phone orders two songs of the song server's.
            assertTrue("the box joins the cloud", runUntil(() -> StartTest.cloud.connectedBoxes() > 0, 10000));
            for (String song : new String[]{"1003", "1008"}) {
                // Each push is expected to return 1, matching the single box that joined above.
                // The order id is the song id with an o in front, for example o1003.
                assertEquals(1, StartTest.cloud.push("{\"cmd\":\"addMedia\",\"id\":\"o" + song + "\",\"media_id\":\"" + song
                        + "\",\"media_type\":1,\"nickname\":\"phone\",\"headimgurl\":\"\"}"));
                // A condition that is never true turns runUntil into a fixed 500 ms wait, so the
                // two orders arrive one after the other.
                runUntil(() -> false, 500);
            }
            MuseVideoView view = main.screenCtrl.getVideoView();
            // A position above 0 proves that frames are advancing, not only that the playing flag
            // is set.
            assertTrue("the first song plays " + state(), runUntil(() -> playing("1003") && view.getCurrentPosition() > 0, 15000));

            press(R.id.ctrl_pause);
            assertTrue("paused " + state(), runUntil(() -> main.playControl.isPaused(), 3000));
            // The position taken while paused must be exactly the same after another 500 ms of
            // running.
            long at = view.getCurrentPosition();
            runUntil(() -> false, 500);
            assertTrue("a paused song stands " + state(), view.getCurrentPosition() == at);
            press(R.id.ctrl_pause);
            // Resuming must move the position past the paused point, not only clear the paused
            // flag.
            assertTrue("resumed " + state(), runUntil(() -> playing("1003") && view.getCurrentPosition() > at, 3000));

            // Only a change of the vocal flag is checked, so the test passes whichever track was
            // on first.
            boolean vocal = main.playControl.isVocalOn();
            press(R.id.ctrl_music_accomp);
            assertTrue("original/accompaniment switched", runUntil(() -> main.playControl.isVocalOn() != vocal, 3000));

            // Waiting until the position passes 3000 ms gives the replay check meaning: a position
            // under 2000 can then only come from a restart of the song.
            assertTrue("the song has advanced " + state(), runUntil(() -> view.getCurrentPosition() > 3000, 5000));
            press(R.id.ctrl_replay);
            assertTrue("replayed " + state(), runUntil(() -> playing("1003") && view.getCurrentPosition() < 2000, 5000));

            press(R.id.ctrl_switch_song);
            // The second ordered song must become the current one and be playing.
            assertTrue("next song " + state(), runUntil(() -> playing("1008"), 15000));
        } finally {
            System.clearProperty("muse.media.duration");
            TraditionShellTest.stop();
        }
    }

    /** Keys to the bar's button, OK. */
    private void press(int id) throws Exception {
        focusOn(activity, activity.findViewById(id));
        StartLauncher.pressKey(activity, "DPAD_CENTER");
    }

    private boolean playing(String id) {
        Media media = main.playControl.getCurrentMedia();
        // A null current media counts as not playing.
        return main.playControl.isPlaying() && media != null && id.equals(media.getMediaId());
    }

    private String state() {
        Media media = main.playControl.getCurrentMedia();
        // This text is added to the assertion messages, so a failure shows the current id, the two
        // flags and the position.
        return "[current " + (media == null ? null : media.getMediaId()) + ", playing " + main.playControl.isPlaying()
                + ", paused " + main.playControl.isPaused() + ", at " + main.screenCtrl.getVideoView().getCurrentPosition() + "]";
    }

    /** Runs the main looper in real time, the display giving surfaces, until done or ms have passed. */
    private boolean runUntil(BooleanSupplier done, long ms) throws InterruptedException {
        // The condition is checked before each step, so one that is already true returns at once.
        // It is checked once more after the loop, so a condition met on the last step still
        // counts.
        for (long t = 0; t < ms; t += 50) {
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Services started during the step are delivered here and the decor view gets its
            // surfaces; these are what let the player move forward.
            StartLauncher.deliverStartedServices();
            PlaybackHost.createSurfaces(activity.getWindow().getDecorView());
        }
        return done.getAsBoolean();
    }
}
