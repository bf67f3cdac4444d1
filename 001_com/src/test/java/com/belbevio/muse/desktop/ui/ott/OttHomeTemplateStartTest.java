package com.belbevio.muse.desktop.ui.ott;

import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.run;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The home page's tiles come from the skin's first home template (its index.html, parsed at the start). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class OttHomeTemplateStartTest {

    /** The template's tiles show in its order, at its places (half its units, in dp) and wholly on the home page, each named by its page. */
    @Test
    public void homeShowsTheTemplatesTiles() throws Exception {
        MainActivity activity = StartTest.launch();
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            run(3000);
            FrameLayout content = main.findFragment(OttHomePagerFragment.class).contentLayout;
            int[] pages = {R.string.page_song, R.string.page_singer, R.string.page_rank, R.string.page_playlist, R.string.page_app_store, R.string.page_disco};
            int[] lefts = {10, 80, 150, 220, 290, 360};
            // The banner comes after the tiles.
            assertEquals(pages.length + 1, content.getChildCount());
            Rect home = new Rect();
            assertTrue(content.getGlobalVisibleRect(home));
            for (int i = 0; i < pages.length; i++) {
                View tile = content.getChildAt(i);
                assertTrue(activity.getString(pages[i]), shows(tile, activity.getString(pages[i])));
                assertEquals(lefts[i], tile.getLeft());
                assertEquals(150, tile.getTop());
                Rect shown = new Rect();
                assertTrue(tile.getGlobalVisibleRect(shown) && home.contains(shown) && shown.width() == tile.getWidth());
            }
        } finally {
            StartTest.cloud.stop();
        }
    }
}
