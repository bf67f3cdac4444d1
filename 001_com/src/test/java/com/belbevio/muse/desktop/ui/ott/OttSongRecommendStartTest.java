/*
 * Starts the program in non-touch mode, walks the home screen's focus down to the tile labelled
 * 歌曲推荐, opens it, confirms, and then reads the main model's order list. The helpers keys, run and
 * shows come from OttScreensStartTest. Each key press is therefore followed by 1.5 s of
 * main-looper time and is logged into the shared PATH, which the assertions print when they fail.
 */
package com.belbevio.muse.desktop.ui.ott;

import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.PATH;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.keys;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.run;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.songrecommend.OttSongListRecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/** Home's song-recommend button opens the recommendations of the song server; confirming orders them all. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class OttSongRecommendStartTest {

    /** Down from home's tiles reaches 歌曲推荐; OK shows the most sung songs, OK on its confirm button puts them in the order list. */
    @Test
    public void recommendedSongsShowAndConfirmOrdersThem() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity activity = StartTest.launch();
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            run(3000);
            // At most eight rounds. shows is true when the focused view or any view under it
            // displays the label, and false when nothing has focus, so a null focus only lets the
            // walk continue.
            for (int i = 0; i < 8 && !shows(activity.getWindow().getDecorView().findFocus(), "歌曲推荐"); i++) {
                View before = activity.getWindow().getDecorView().findFocus();
                keys(activity, "DPAD_DOWN");
                // A DOWN that leaves the focus where it was is followed by LEFT, so the walk can
                // also reach tiles that are not straight below the current one.
                if (activity.getWindow().getDecorView().findFocus() == before) {
                    keys(activity, "DPAD_LEFT");
                }
            }
            keys(activity, "DPAD_CENTER");
            OttSongListRecommendFragment dialog = null;
            // The recommendations open as a fragment tagged with its class name; it is polled
            // every 50 ms for at most 5 s (100 rounds).
            for (int i = 0; i < 100 && dialog == null; i++) {
                run(50);
                dialog = (OttSongListRecommendFragment) activity.getSupportFragmentManager().findFragmentByTag(OttSongListRecommendFragment.class.getName());
            }
            assertNotNull(PATH.toString(), dialog);
            run(3000);
            assertTrue("月亮代表我的心 not recommended", shows(dialog.getView(), "月亮代表我的心"));
            keys(activity, "DPAD_CENTER");
            // The 15 s after OK give the ordering of the recommended songs time to finish before
            // the dialog's absence and the order list are checked.
            run(15000);
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(OttSongListRecommendFragment.class.getName()));
            List<String> ordered = new ArrayList<>();
            for (Media m : main.mainModel.getMediaList()) {
                ordered.add(m.getMediaName());
            }
            assertTrue(ordered.toString(), ordered.contains("月亮代表我的心"));
            // Twenty songs must be ordered in all; the names are printed on failure, so a wrong
            // count shows which songs arrived.
            assertEquals(ordered.toString(), 20, ordered.size());
        } finally {
            // The shared cloud stub is stopped even when an assertion fails.
            StartTest.cloud.stop();
        }
    }
}
