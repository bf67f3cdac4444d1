/*
 * Runs the audio-sync, pitch and multi-track players on Robolectric's paused main looper and
 * checks which callbacks each one gives. Each test registers its song files with PlaybackHost,
 * then gives the path to a player that is wired to the shared recording controller. It then
 * prepares and plays the song, or changes its pitch, and advances the looper's simulated clock
 * between calls. Assertions read the events list the controller fills, so the order of calls in a
 * test is the order a video view would use.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.belbevio.muse.desktop.start.PlaybackHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Playing a catalogue song on the default engine (AudioSyncPlayer) over the host's media player,
 * with the calls MuseVideoView makes: the player reports prepared, plays, stops on pause and
 * reports completion at the song's end; a song whose file is gone is reported not found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class PlaybackTest {

    /**
     * Only prepared, completion, error, not-found and started callbacks add to this list. Tests
     * compare its toString exactly, such as "[prepared]", and JUnit builds a new instance for each
     * test, so lists never carry over between tests.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * onInfo and onVideoSizeChanged record nothing, so those callbacks never break an exact events
     * comparison.
     */
    private final PlaybackController controller = new PlaybackController() {
        @Override public void onPrepared() { events.add("prepared"); }
        @Override public void onCompletion() { events.add("completion"); }
        @Override public void onError(String message) { events.add("error " + message); }
        @Override public void onInfo(int what, int extra) { }
        @Override public void onVideoSizeChanged(int width, int height) { }
        @Override public void onFileNotFound(String path) { events.add("not found " + path); }
        @Override public void onPlaybackStarted() { events.add("started"); }
    };

    /**
     * Each player gets an empty lifecycle listener, so only the controller's callbacks are
     * observed.
     */
    private AudioSyncPlayer newPlayer() {
        AudioSyncPlayer player = new AudioSyncPlayer(org.robolectric.RuntimeEnvironment.getApplication());
        player.setPlayerController(controller);
        player.setLifecycleListener(new PlayerLifecycleListener() {
            @Override public void onPrepared() { }
            @Override public void onCompleted() { }
        });
        return player;
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task due in that span, with no
     * real waiting.
     */
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aSongPlaysToItsEndThenReportsCompletion() throws Exception {
        File song = new File(Environment.getExternalStorageDirectory(), "MuseLocalServer/song/1001.ts");
        // Registered before the player opens it; the unregistered gone.ts in the not-found test
        // shows what a player reports without this.
        PlaybackHost.register(song, 30000, true);
        AudioSyncPlayer player = newPlayer();

        player.setDataSourceWithHeaders(song.getPath(), null);
        player.prepareAsync();
        // One simulated second is enough for the asynchronous prepare to post onPrepared through
        // the looper.
        run(1000);
        assertTrue(events.toString(), events.contains("prepared"));

        player.play();
        run(10000);
        assertTrue(player.isPlaying());
        // After 10 s of play, with 30000 registered for the song, completion must not have fired
        // yet.
        assertFalse(events.toString(), events.contains("completion"));

        player.pause();
        assertFalse(player.isPlaying());
        // Paused for 30 s, which is longer than the whole 30000 registered. A completion here
        // would mean playback time kept running while paused.
        run(30000);
        assertFalse("a paused song does not end", events.contains("completion"));

        player.play();
        // 10 s before the pause plus 21 s now makes 31 s of play, past the 30000, so completion is
        // due.
        run(21000);
        assertTrue(events.toString(), events.contains("completion"));
    }

    @Test
    public void aSyncedVideoSongAfterAnMp3WithVideoIsReportedPrepared() throws Exception {
        File mp3 = new File(Environment.getExternalStorageDirectory(), "MuseLocalServer/song/1004.mp3");
        File background = new File(Environment.getExternalStorageDirectory(), "MuseLocalServer/song/1004.mp4");
        File song = new File(Environment.getExternalStorageDirectory(), "MuseLocalServer/song/1005.ts");
        PlaybackHost.register(mp3, 30000, false);
        PlaybackHost.register(background, 30000, true);
        PlaybackHost.register(song, 30000, true);
        PitchMediaPlayer player = new PitchMediaPlayer(org.robolectric.RuntimeEnvironment.getApplication());
        player.setPlayerController(controller);
        player.setLifecycleListener(new PlayerLifecycleListener() {
            @Override public void onPrepared() { }
            @Override public void onCompleted() { }
        });
        player.setDisplay(new android.view.SurfaceView(org.robolectric.RuntimeEnvironment.getApplication()).getHolder());
        // The mp3 and its background video are passed through setSubtitlePath, not through
        // setDataSourceWithHeaders.
        player.setSubtitlePath(mp3.getPath(), background.getPath());
        player.prepareAsync();
        // Up to 50 rounds of a 100 ms real sleep plus 100 ms of looper time, about 5 s. The real
        // sleeps leave time for work done off the main thread.
        for (int i = 0; i < 50 && !events.contains("prepared"); i++) {
            Thread.sleep(100);
            run(100);
        }
        assertTrue(events.toString(), events.contains("prepared"));

        // The flag is global. Its old value is kept and restored in finally so other tests don't
        // see it changed.
        boolean audioSync = FeatureFlags.songConfig.player.audioSync;
        FeatureFlags.songConfig.player.audioSync = true;
        try {
            // Cleared so the final assertion sees only the events from the second data source.
            events.clear();
            player.reset();
            player.setDataSourceWithHeaders(song.getPath(), null);
            player.prepareAsync();
            run(1000);
        } finally {
            FeatureFlags.songConfig.player.audioSync = audioSync;
        }

        // Exactly one prepared and nothing else: no error and no not-found for the synced song
        // that follows the mp3.
        assertEquals("[prepared]", events.toString());
    }

    @Test
    public void aSongWithoutItsFileIsReportedNotFound() {
        File song = new File(Environment.getExternalStorageDirectory(), "MuseLocalServer/song/gone.ts");
        AudioSyncPlayer player = newPlayer();

        player.setDataSourceWithHeaders(song.getPath(), null);

        // The report comes straight from setDataSourceWithHeaders, with no prepare and no looper
        // time.
        assertEquals("[not found " + song.getPath() + "]", events.toString());
    }

    @Test
    public void pitchStepsChangeThePlayersPitch() throws Exception {
        File song = new File(Environment.getExternalStorageDirectory(), "MuseLocalServer/song/1002.ts");
        PlaybackHost.register(song, 30000, true);
        AudioSyncPlayer player = newPlayer();
        player.setDataSourceWithHeaders(song.getPath(), null);
        player.prepareAsync();
        run(1000);
        player.play();

        java.util.concurrent.CountDownLatch set = new java.util.concurrent.CountDownLatch(1);
        // getBufferPercent reads back the pitch step here: from 0, adding 2 gives the 2 asserted
        // below.
        player.setPitchValue(player.getBufferPercent() + 2, set::countDown);
        // Waits in real time because the completion callback is not driven by the looper idling.
        assertTrue(set.await(5, java.util.concurrent.TimeUnit.SECONDS));
        assertEquals(2, player.getBufferPercent());
    }

    @Test
    public void aPitchStepDownOnAnMp3SongIsApplied() throws Exception {
        File song = new File(Environment.getExternalStorageDirectory(), "MuseLocalServer/song/1003.mp3");
        PlaybackHost.register(song, 30000, false);
        MultiTrackPlayer player = new MultiTrackPlayer(org.robolectric.RuntimeEnvironment.getApplication());
        player.setPlayerController(controller);
        player.setLifecycleListener(new PlayerLifecycleListener() {
            @Override public void onPrepared() { }
            @Override public void onCompleted() { }
        });
        player.setSubtitlePath(song.getPath(), null);
        player.prepareAsync();
        run(1000);

        java.util.concurrent.CountDownLatch set = new java.util.concurrent.CountDownLatch(1);
        player.setPitchValue(-2, set::countDown);
        // Polls up to 50 times, 100 ms each, idling the looper each round, because the step
        // callback may be posted there.
        for (int i = 0; i < 50 && set.getCount() > 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the listener is told the step is set", 0, set.getCount());
        assertEquals(-2, player.getBufferPercent());
    }

    @Test
    public void settingUpTheVlcPlayerAgainReleasesTheEarlierOne() throws Exception {
        MultiTrackPlayer player = new MultiTrackPlayer(org.robolectric.RuntimeEnvironment.getApplication());
        player.setPlayerController(controller);
        PlayerLifecycleListener listener = new PlayerLifecycleListener() {
            @Override public void onPrepared() { }
            @Override public void onCompleted() { }
        };
        player.setLifecycleListener(listener);
        // Reflection reads the android MediaPlayer held in the private field "player" of the inner
        // player object.
        java.lang.reflect.Field engine = player.player.getClass().getDeclaredField("player");
        engine.setAccessible(true);
        android.media.MediaPlayer first = (android.media.MediaPlayer) engine.get(player.player);

        player.setLifecycleListener(listener);

        // A shadow state of END shows the first MediaPlayer was released when the listener was set
        // again.
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }
}
