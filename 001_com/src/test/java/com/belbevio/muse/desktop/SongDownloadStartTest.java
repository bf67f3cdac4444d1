package com.belbevio.muse.desktop;

import static com.belbevio.muse.desktop.PlaybackStartTest.activity;
import static com.belbevio.muse.desktop.PlaybackStartTest.main;
import static com.belbevio.muse.desktop.PlaybackStartTest.runUntil;
import static com.belbevio.muse.desktop.PlaybackStartTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.OttScreensStartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.orderlist.OttOrderListFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.Supplier;

/**
 * From the start by keys, on a box the cloud has activated (the licence gate the code keeps), with
 * play-while-download turned off in the settings: a catalogue song whose file only the cloud holds
 * is downloaded by the song server while a song on the box ordered after it plays at once; the
 * order list's downloading tab lists it, pauses and restarts it, and once on the box it plays.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SongDownloadStartTest {
    private static final String CLOUD_SONG = "说好的幸福呢";
    private static final String LOCAL_SONG = "晴天";

    @After
    public void stop() {
        PlaybackStartTest.stopStart();
    }

    @Test
    public void cloudSongDownloadsOnTheDownloadingTabThenPlays() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        System.setProperty("muse.media.duration", "8000");
        activity = StartTest.launch();
        main = StartTest.waitFor(activity, OttMainFragment.class);
        assertNotNull(main);
        runUntil(() -> false, 3000);

        // Settings > player settings: the play-while-download switch off, so a cloud song downloads before it plays.
        keys("DPAD_RIGHT", "DPAD_DOWN", "DPAD_DOWN");
        assertTrue(PATH.toString(), walk("DPAD_RIGHT", activity.getString(R.string.button_settings), 3));
        keys("DPAD_CENTER");
        assertTrue(PATH.toString(), walk("DPAD_DOWN", activity.getString(R.string.page_settings_player), 6));
        keys("DPAD_CENTER");
        assertTrue(PATH.toString(), walk("DPAD_DOWN", activity.getString(R.string.setting_play_while_download), 6));
        keys("DPAD_CENTER");
        assertTrue(runUntil(() -> !FeatureFlags.songConfig.player.playWhileDownload, 3000));
        keys("BACK", "BACK");

        // Singers > the first singer's songs: right walks the page's control bar into the rows, onto the cloud song's.
        openSingerSongs();
        // Behind the licence gate: an activated box (the licence stand-in refuses, and each refresh since the start posts that).
        License license = new License();
        license.activited_date = System.currentTimeMillis() - 86400000L;
        license.license_to = System.currentTimeMillis() + 30 * 86400000L;
        ReflectionHelpers.setField(main.licenseModel, "mLicense", license);
        assertTrue(PATH.toString(), walk("DPAD_RIGHT", CLOUD_SONG, 12));
        keys("DPAD_CENTER");
        assertTrue(PATH.toString(), walk("DPAD_UP", LOCAL_SONG, 2));
        keys("DPAD_CENTER");
        assertTrue("the song on the box plays at once " + state() + PATH, runUntil(() -> playing(LOCAL_SONG), 5000));

        // The order list's downloading tab lists the cloud song while it downloads: left to the video, down to the bar under it, left along it.
        keys("DPAD_LEFT", "DPAD_DOWN");
        for (int i = 0; i < 12 && OttScreensStartTest.focus(activity) != R.id.button_order_list; i++) {
            keys("DPAD_LEFT");
        }
        keys("DPAD_CENTER", "DPAD_UP", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER");
        OttOrderListFragment orderList = main.findFragment(OttOrderListFragment.class);
        assertNotNull(orderList);
        View downloads = orderList.getView().findViewById(R.id.download_list);
        assertTrue(runUntil(() -> downloads.isShown() && OttScreensStartTest.shows(downloads, CLOUD_SONG), 3000));
        Supplier<Media> downloading = () -> main.mainModel.getDownloadList().isEmpty() ? null : main.mainModel.getDownloadList().get(0);
        assertTrue(runUntil(() -> downloading.get() != null && downloading.get().getDownloadProgress() > 0, 3000));

        // Pause all: the song server stops the download; start all: it goes on.
        File song = new File(Environment.getExternalStorageDirectory(), "MuseLocalServer/song/1038.ts");
        File part = new File(song.getPath() + ".part");
        keys("DPAD_DOWN");
        assertEquals(PATH.toString(), R.id.button_start_all, OttScreensStartTest.focus(activity));
        keys("DPAD_LEFT", "DPAD_CENTER");
        assertTrue(PATH.toString(), runUntil(() -> downloading.get() != null && downloading.get().getDownloadStatus() == 3, 3000));
        long held = part.length();
        runUntil(() -> false, 1500);
        assertEquals("a paused download stands", held, part.length());
        keys("DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(runUntil(() -> part.length() > 0 && part.length() != held, 3000));

        // Downloaded, the song is on the box and plays (the one ordered after it has ended by then).
        assertTrue("downloaded " + state(), runUntil(song::isFile, 40000));
        assertFalse(part.exists());
        assertTrue("the downloaded song plays " + state(), runUntil(() -> playing(CLOUD_SONG), 15000));
    }

    /** From the home page: the singers tile, then the first singer (周杰伦), whose songs' page opens with the focus on its control bar. */
    static void openSingerSongs() throws InterruptedException {
        keys("DPAD_RIGHT", "DPAD_RIGHT");
        assertTrue(PATH.toString(), focusShows("歌星"));
        keys("DPAD_CENTER");
        assertTrue(PATH.toString(), runUntil(() -> focusShows("周杰伦"), 5000) || walk("DPAD_DOWN", "周杰伦", 1));
        keys("DPAD_CENTER");
    }

    static boolean playing(String name) {
        Media media = main.playControl.getCurrentMedia();
        return main.playControl.isPlaying() && media != null && name.equals(media.getMediaName());
    }

    /** The focused view, or the list row that holds it, shows the text (a list itself shows none). */
    static boolean focusShows(String text) {
        View focus = activity.getWindow().getDecorView().findFocus();
        if (focus instanceof androidx.recyclerview.widget.RecyclerView) {
            return false;
        }
        View row = focus;
        while (row != null && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        View shown = row != null ? row : focus;
        return shown != null && OttScreensStartTest.shows(shown, text);
    }

    /** Presses the key until the focus shows the text, at most max times. */
    static boolean walk(String key, String text, int max) throws InterruptedException {
        for (int i = 0; i < max && !focusShows(text); i++) {
            keys(key);
        }
        return focusShows(text);
    }

    /** Remote keys, each pressed and released, then the program runs (longer after one that opens or closes a page) with the display giving surfaces. */
    static void keys(String... names) throws InterruptedException {
        for (String name : names) {
            StartLauncher.pressKey(activity, name);
            runUntil(() -> false, name.equals("DPAD_CENTER") || name.equals("BACK") ? 1500 : 500);
            View focus = activity.getWindow().getDecorView().findFocus();
            android.graphics.Rect r = new android.graphics.Rect();
            if (focus != null) focus.getGlobalVisibleRect(r);
            PATH.append(name).append("->").append(focus == null ? "-" : focus.getClass().getSimpleName() + r.toShortString()).append(' ');
        }
    }

    static final StringBuilder PATH = new StringBuilder();
}
