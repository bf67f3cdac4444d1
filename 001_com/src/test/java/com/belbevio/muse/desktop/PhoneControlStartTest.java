package com.belbevio.muse.desktop;

import static com.belbevio.muse.desktop.PlaybackStartTest.main;
import static com.belbevio.muse.desktop.PlaybackStartTest.playing;
import static com.belbevio.muse.desktop.PlaybackStartTest.runUntil;
import static com.belbevio.muse.desktop.PlaybackStartTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.start.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/** The phone's play controls, relayed by the push server over the box's websocket, drive the playing song. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneControlStartTest {

    @After
    public void stop() {
        PlaybackStartTest.stopStart();
    }

    /** Pause, then next song, sent from the phone a while after the box connected, reach the player. */
    @Test
    public void phonePausesAndCutsTheSong() throws Exception {
        List<Song> songs = PlaybackStartTest.startAndOrder(60000);
        assertTrue("the first song plays " + state(), runUntil(() -> playing(songs.get(0)) && StartTest.cloud.connectedBoxes() > 0, 15000));
        // A person reaches for the phone later: the link has been quiet for longer than a few seconds.
        runUntil(() -> false, 8000);
        push("switchPlayStatus");
        assertTrue("paused " + state(), runUntil(() -> main.playControl.isPaused(), 3000));
        push("switchMedia");
        assertTrue("next song " + state(), runUntil(() -> playing(songs.get(1)), 15000));
    }

    private static void push(String cmd) {
        assertEquals(1, StartTest.cloud.push("{\"cmd\":\"" + cmd + "\"}"));
    }
}
