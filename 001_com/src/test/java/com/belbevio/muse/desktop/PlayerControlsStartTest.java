package com.belbevio.muse.desktop;

import static com.belbevio.muse.desktop.PlaybackStartTest.activity;
import static com.belbevio.muse.desktop.PlaybackStartTest.main;
import static com.belbevio.muse.desktop.PlaybackStartTest.playing;
import static com.belbevio.muse.desktop.PlaybackStartTest.runUntil;
import static com.belbevio.muse.desktop.PlaybackStartTest.state;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.ui.video.videoview.MuseVideoView;
import com.huiaichang.sdm.desktop.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** From the start: the control bar and the remote's keys drive the playing song's player. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlayerControlsStartTest {

    @After
    public void stop() {
        PlaybackStartTest.stopStart();
    }

    /** Pause and resume, original/accompaniment, volume, pitch, replay and next reach the player (the fire alarm: FireAlarmStartTest). */
    @Test
    public void controlsChangeThePlayer() throws Exception {
        List<Song> songs = PlaybackStartTest.startAndOrder(60000);
        MuseVideoView view = main.screenCtrl.getVideoView();
        assertTrue("the first song plays " + state(), runUntil(() -> playing(songs.get(0)) && view.getCurrentPosition() > 0, 15000));

        click(R.id.ctrl_pause);
        assertTrue("paused " + state(), runUntil(() -> main.playControl.isPaused(), 3000));
        long at = view.getCurrentPosition();
        runUntil(() -> false, 500);
        assertTrue("a paused song stands " + state(), view.getCurrentPosition() == at);
        click(R.id.ctrl_pause);
        assertTrue("resumed " + state(), runUntil(() -> playing(songs.get(0)) && view.getCurrentPosition() > at, 3000));

        boolean vocal = main.playControl.isVocalOn();
        key(KeyEvent.KEYCODE_SEMICOLON);
        assertTrue("original/accompaniment switched", runUntil(() -> main.playControl.isVocalOn() != vocal, 3000));

        VolumeManager2 volume = main.playControl.soundConfigHolder.get();
        float level = volume.getMusicVolume();
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertTrue("volume up", runUntil(() -> volume.getMusicVolume() > level, 3000));

        VideoPlayerBase player = ReflectionHelpers.getField(view, "player");
        int pitch = player.getPitch();
        click(R.id.ctrl_volume);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.button_pitch_up).performClick());
        assertTrue("pitch up", runUntil(() -> player.getPitch() == pitch + 1, 3000));
        dialog.dismiss();

        assertTrue("the song has advanced " + state(), runUntil(() -> view.getCurrentPosition() > 3000, 5000));
        key(217);
        assertTrue("replayed " + state(), runUntil(() -> playing(songs.get(0)) && view.getCurrentPosition() < 2000, 5000));

        click(R.id.ctrl_switch_song);
        assertTrue("next song " + state(), runUntil(() -> playing(songs.get(1)), 15000));
    }

    /** A click, then the program runs 300 ms, as the start does after each input. */
    private static void click(int id) throws InterruptedException {
        assertTrue(activity.findViewById(id).performClick());
        runUntil(() -> false, 300);
    }

    /** A remote key, pressed and released, as the focused window's view root takes it; then the program runs 300 ms. */
    private static void key(int code) throws InterruptedException {
        android.view.ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(root, "windowFocusChanged",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        runUntil(() -> false, 300);
    }
}
