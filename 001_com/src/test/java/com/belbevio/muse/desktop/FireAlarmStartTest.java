package com.belbevio.muse.desktop;

import static com.belbevio.muse.desktop.PlaybackStartTest.activity;
import static com.belbevio.muse.desktop.PlaybackStartTest.main;
import static com.belbevio.muse.desktop.PlaybackStartTest.runUntil;
import static com.belbevio.muse.desktop.PlaybackStartTest.state;
import static com.belbevio.muse.desktop.SongDownloadStartTest.PATH;
import static com.belbevio.muse.desktop.SongDownloadStartTest.keys;
import static com.belbevio.muse.desktop.SongDownloadStartTest.playing;
import static com.belbevio.muse.desktop.SongDownloadStartTest.walk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.video.videoview.MuseVideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * From the start: two songs ordered by keys; the room system's fire alarm (the control server's
 * fire-warning routes, port 9050) plays the app's alarm tone and holds the song until it is cleared,
 * then the song goes on and the next follows it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FireAlarmStartTest {

    @After
    public void stop() {
        PlaybackStartTest.stopStart();
    }

    @Test
    public void alarmTonePlaysAndHoldsTheSongUntilCleared() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        System.setProperty("muse.media.duration", "10000");
        activity = StartTest.launch();
        main = StartTest.waitFor(activity, OttMainFragment.class);
        assertNotNull(main);
        runUntil(() -> false, 3000);
        SongDownloadStartTest.openSingerSongs();
        // Right walks the control bar into the rows (onto the third); up reaches the first, whose two songs are ordered.
        assertTrue(PATH.toString(), walk("DPAD_RIGHT", "说好的幸福呢", 12));
        assertTrue(PATH.toString(), walk("DPAD_UP", "晴天", 2));
        keys("DPAD_CENTER");
        assertTrue(PATH.toString(), walk("DPAD_RIGHT", "稻香", 3));
        keys("DPAD_CENTER");
        MuseVideoView view = main.screenCtrl.getVideoView();
        assertTrue("the first song plays " + state(), runUntil(() -> playing("晴天") && view.getCurrentPosition() > 0, 10000));

        FireAlarmPlayer alarm = ReflectionHelpers.getField(main, "overlayCtrl");
        fireAlarm("open");
        MediaPlayer tone = ReflectionHelpers.getField(alarm, "mediaPlayer");
        assertTrue("the alarm tone plays", tone != null && tone.isPlaying());
        long held = view.getCurrentPosition();
        runUntil(() -> false, 1000);
        assertEquals("the alarm holds the song " + state(), held, view.getCurrentPosition());
        assertTrue("the tone goes on (it loops)", tone.isPlaying());

        fireAlarm("close");
        assertFalse("the alarm tone stops", tone.isPlaying());
        assertTrue("the song goes on after the alarm " + state(), runUntil(() -> view.getCurrentPosition() > held, 3000));
        // The song's end, then (the shipped song.score) its score card, which holds the next song for its 10 s countdown.
        assertTrue("the next song follows " + state(), runUntil(() -> playing("稻香"), 30000));
    }

    /** The control server's fire-alarm route, as the room system posts it. */
    private static void fireAlarm(String action) throws Exception {
        assertEquals("{\"errmsg\":\"OK\",\"errcode\":0}", new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:9050/api/v1/fire-warning/" + action)
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build()).execute().body().string());
        runUntil(() -> false, 500);
    }
}
