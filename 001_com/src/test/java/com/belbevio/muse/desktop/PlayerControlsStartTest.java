package com.belbevio.muse.desktop;

import static com.belbevio.muse.desktop.PlaybackStartTest.activity;
import static com.belbevio.muse.desktop.PlaybackStartTest.main;
import static com.belbevio.muse.desktop.PlaybackStartTest.playing;
import static com.belbevio.muse.desktop.PlaybackStartTest.runUntil;
import static com.belbevio.muse.desktop.PlaybackStartTest.state;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.shows;
import static com.belbevio.muse.desktop.ui.ott.main.CtrlDialogsStartTest.walkTo;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.ui.video.videoview.MuseVideoView;
import com.huiaichang.sdm.desktop.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/**
 * From the start by remote keys: two songs ordered from the song list; the song list page's control bar and the
 * remote's keys drive the playing song's player, and the bar's buttons show the player's state.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class PlayerControlsStartTest {

    @After
    public void stop() {
        PlaybackStartTest.stopStart();
    }

    /** Original/accompaniment (the bar's button and the remote's key), volume, replay and next reach the player; the track button shows the track that plays (the fire alarm: FireAlarmStartTest). */
    @Test
    public void controlsChangeThePlayer() throws Exception {
        List<Media> songs = PlaybackStartTest.startAndOrderByKeys(60000);
        MuseVideoView view = main.screenCtrl.getVideoView();
        assertTrue("the first song plays " + state(), runUntil(() -> playing(songs.get(0)) && view.getCurrentPosition() > 0, 15000));

        View track = bar(R.id.ctrl_music_accomp);
        assertTrue("the original vocal plays", main.playControl.isVocalOn() && shows(track, "原唱"));
        press(track);
        assertTrue("accompaniment " + state(), runUntil(() -> !main.playControl.isVocalOn() && shows(track, "伴唱"), 3000));
        runUntil(() -> false, 1000);
        key("SEMICOLON");
        assertTrue("the remote's key: the original again " + state(), runUntil(() -> main.playControl.isVocalOn() && shows(track, "原唱"), 3000));

        VolumeManager2 volume = main.playControl.soundConfigHolder.get();
        float level = volume.getMusicVolume();
        key("VOLUME_UP");
        assertTrue("volume up", runUntil(() -> volume.getMusicVolume() > level, 3000));

        assertTrue("the song has advanced " + state(), runUntil(() -> view.getCurrentPosition() > 3000, 5000));
        // The remote's replay key (KEYCODE_RO, 217).
        key("RO");
        assertTrue("replayed " + state(), runUntil(() -> playing(songs.get(0)) && view.getCurrentPosition() < 2000, 5000));

        press(bar(R.id.ctrl_switch_song));
        assertTrue("next song " + state(), runUntil(() -> playing(songs.get(1)), 15000));
    }

    /** The song list page's control bar: its button with that id. */
    static View bar(int id) {
        return main.getView().findViewById(R.id.ctrl_layout_small).findViewById(id);
    }

    /** Arrow keys to the button (CtrlDialogsStartTest.walkTo), then OK. */
    static void press(View button) throws Exception {
        walkTo(activity, button);
        key("DPAD_CENTER");
    }

    /** A remote key as the start presses it (StartLauncher.pressKey); then the program runs 300 ms. */
    static void key(String name) throws InterruptedException {
        StartLauncher.pressKey(activity, name);
        runUntil(() -> false, 300);
    }
}
