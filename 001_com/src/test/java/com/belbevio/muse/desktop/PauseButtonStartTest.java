package com.belbevio.muse.desktop;

import static com.belbevio.muse.desktop.PlaybackStartTest.main;
import static com.belbevio.muse.desktop.PlaybackStartTest.playing;
import static com.belbevio.muse.desktop.PlaybackStartTest.runUntil;
import static com.belbevio.muse.desktop.PlaybackStartTest.state;
import static com.belbevio.muse.desktop.PlayerControlsStartTest.bar;
import static com.belbevio.muse.desktop.PlayerControlsStartTest.key;
import static com.belbevio.muse.desktop.PlayerControlsStartTest.press;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.shows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.ui.video.videoview.MuseVideoView;
import com.huiaichang.sdm.desktop.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/** From the start by remote keys: the song list page's pause button follows the player's play state across two songs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class PauseButtonStartTest {

    @After
    public void stop() {
        PlaybackStartTest.stopStart();
    }

    /** The pause button reads 暂停 while a song plays and 播放 while it is paused, and a new song's start turns it back to 暂停. */
    @Test
    public void pauseButtonFollowsThePlayState() throws Exception {
        List<Media> songs = PlaybackStartTest.startAndOrderByKeys(60000);
        MuseVideoView view = main.screenCtrl.getVideoView();
        View pause = bar(R.id.ctrl_pause);
        assertTrue("the first song plays " + state(), runUntil(() -> playing(songs.get(0)) && view.getCurrentPosition() > 0, 15000));
        assertTrue(shows(pause, "暂停"));

        press(pause);
        assertTrue("paused " + state(), runUntil(() -> main.playControl.isPaused(), 3000));
        assertTrue(shows(pause, "播放"));
        long at = view.getCurrentPosition();
        runUntil(() -> false, 500);
        assertTrue("a paused song stands " + state(), view.getCurrentPosition() == at);
        key("DPAD_CENTER");
        assertTrue("resumed " + state(), runUntil(() -> playing(songs.get(0)) && view.getCurrentPosition() > at, 3000));
        assertTrue(shows(pause, "暂停"));

        // Paused, then the next song: it plays, and the button follows its start.
        key("DPAD_CENTER");
        assertTrue("paused again " + state(), runUntil(() -> main.playControl.isPaused() && shows(pause, "播放"), 3000));
        press(bar(R.id.ctrl_switch_song));
        assertTrue("next song " + state(), runUntil(() -> playing(songs.get(1)), 15000));
        assertTrue(shows(pause, "暂停"));
    }
}
