package com.belbevio.muse.desktop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.belbevio.muse.desktop.common.bean.SongSearchParams;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.start.PlaybackHost;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.base.main.MainFragment;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.video.videoview.MuseVideoView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** From the start: songs of the song server's list, ordered as a song list orders them, play one after the other on the main screen's player. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlaybackStartTest {
    static MainActivity activity;
    static MainFragment main;

    @After
    public void stop() {
        stopStart();
    }

    /** After a test that started the program: the songs' length is cleared and the cloud replacement stops. */
    static void stopStart() {
        System.clearProperty("muse.media.duration");
        if (StartTest.cloud != null) {
            StartTest.cloud.stop();
        }
    }

    /** The first reaches playing and its position advances; the second follows when it ends. */
    @Test
    public void orderedSongsPlayOneAfterTheOther() throws Exception {
        List<Song> songs = startAndOrder(4000);
        MuseVideoView view = main.screenCtrl.getVideoView();

        assertTrue("the first song plays " + state(), runUntil(() -> playing(songs.get(0)), 15000));
        long position = view.getCurrentPosition();
        runUntil(() -> false, 1000);
        assertTrue("its position advances " + state(), view.getCurrentPosition() > position);

        // Asked for as a song played while it downloads (mls://), the song comes from the song server through the local media proxy.
        Media media = main.playControl.getCurrentMedia();
        String url = VideoCacheManager.getCache(activity).resolveUrl("mls://" + media.getMediaId() + ".ts?downloadUrl=&media_type=" + media.getMediaType());
        assertTrue(url, url.startsWith("http://localhost:" + FeatureFlags.serverPort + "/mls"));
        assertArrayEquals(Files.readAllBytes(new File(media.getPath()).toPath()),
                new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
        // The proxy gives the media's type as its download file names it.
        String typed = VideoCacheManager.getCache(activity).resolveUrl("mls://" + media.getMediaId()
                + ".mp4?downloadUrl=" + Uri.encode("http://127.0.0.1:1/song.mp4") + "&media_type=1");
        assertEquals("video/mp4", new OkHttpClient().newCall(new Request.Builder().url(typed).build()).execute()
                .header("Content-Type"));
        assertTrue("the second follows " + state(), runUntil(() -> playing(songs.get(1)), 15000));
    }

    /** Starts the program with songs of the given length and orders two songs of the song server's list. */
    static List<Song> startAndOrder(int songMs) throws Exception {
        System.setProperty("muse.media.duration", String.valueOf(songMs));
        activity = StartTest.launch();
        main = StartTest.waitFor(activity, OttMainFragment.class);
        assertNotNull("the main screen shows", main);

        SongSearchParams params = new SongSearchParams();
        params.setKeyword("Q");
        AtomicReference<List<Song>> found = new AtomicReference<>();
        main.mainModel.songManager.searchSongs(params, 1, 2).subscribe(page -> found.set(page.getList()));
        assertTrue("the song server lists songs", runUntil(() -> found.get() != null && found.get().size() == 2, 15000));
        for (Song song : found.get()) {
            EventBus.getDefault().post(new MediaItem.Builder().setSong(song).build());
        }
        return found.get();
    }

    /** Starts the program with songs of the given length; by keys, two songs of the song list are ordered (OttScreensStartTest.orderTwoSongs). */
    static List<Media> startAndOrderByKeys(int songMs) throws Exception {
        System.setProperty("muse.media.duration", String.valueOf(songMs));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity = StartTest.launch();
        main = StartTest.waitFor(activity, OttMainFragment.class);
        assertNotNull("the main screen shows", main);
        return com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.orderTwoSongs(activity, (OttMainFragment) main);
    }

    static boolean playing(Media song) {
        Media media = main.playControl.getCurrentMedia();
        return main.playControl.isPlaying() && media != null && song.getMediaName().equals(media.getMediaName());
    }

    static String state() {
        MuseVideoView view = main.screenCtrl.getVideoView();
        Media media = main.playControl.getCurrentMedia();
        return "[ordered " + main.mainModel.getMediaList().size() + ", current " + (media == null ? null : media.getMediaName())
                + ", playing " + main.playControl.isPlaying() + ", paused " + main.playControl.isPaused()
                + ", at " + view.getCurrentPosition() + "]";
    }

    /** Runs the main looper in real time, as the start does, with the display giving surfaces, until done or ms have passed. */
    static boolean runUntil(BooleanSupplier done, long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            StartLauncher.deliverStartedServices();
            PlaybackHost.createSurfaces(activity.getWindow().getDecorView());
        }
        return done.getAsBoolean();
    }
}
