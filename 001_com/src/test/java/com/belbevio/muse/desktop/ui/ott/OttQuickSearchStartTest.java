package com.belbevio.muse.desktop.ui.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.common.view.recyclerview.MyRecyclerView;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.quicksearch.OttQuickSearchFragment;
import com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** The control bar's search button opens quick search; pinyin initials typed into its keyboard's field list the song server's matches. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class OttQuickSearchStartTest {

    /**
     * "QHC" typed by keys on the keyboard finds 青花瓷 (py QHC) in the catalogue, with no 暂无歌曲 beside it and the paging
     * buttons whole in the window; "QHCX" matches nothing and the list shows its empty state.
     */
    @Test
    public void initialsListMatchingSongsAndNoMatchShowsTheEmptyState() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity activity = StartTest.launch();
        try {
            OttQuickSearchFragment search = openQuickSearch(activity);
            MyRecyclerView songs = search.getView().findViewById(R.id.song_list);
            // The focus stays on the control bar's 已点 under the keyboard; DOWN enters the keyboard.
            OttScreensStartTest.keys(activity, "DPAD_DOWN");
            type(activity, "QHC");
            OttScreensStartTest.run(3000);
            assertTrue("青花瓷 not listed", OttScreensStartTest.shows(songs, "青花瓷"));
            assertFalse(OttScreensStartTest.shows(songs, "稻香"));
            assertFalse(songs.isEmptyViewShowing());
            assertFalse("暂无歌曲 beside 青花瓷", OttScreensStartTest.shows(search.getView(), "暂无歌曲"));
            assertTrue("下一页 cut off the window", TraditionPagesStartTest.whole(search.getView().findViewById(R.id.button_next)));
            type(activity, "X");
            OttScreensStartTest.run(3000);
            assertTrue(songs.isEmptyViewShowing());
            assertFalse(OttScreensStartTest.shows(songs, "青花瓷"));
        } finally {
            StartTest.cloud.stop();
        }
    }

    /**
     * The user keeps coming back to the home bar's 搜索 by keys for longer than the video's idle time (60 s on the
     * shipped settings): OK opens the quick search every time and BACK closes it (the keys keep the video windowed).
     */
    @Test
    public void searchButtonOpensTheQuickSearchEveryTime() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        long start = System.currentTimeMillis();
        MainActivity activity = StartTest.launch();
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            OttScreensStartTest.run(3000);
            View search = main.findFragment(OttHomePagerFragment.class).getView().findViewById(R.id.quick_search);
            for (int round = 0; System.currentTimeMillis() - start < 80_000; round++) {
                TraditionPagesStartTest.focusOn(activity, search);
                StartLauncher.pressKey(activity, "DPAD_CENTER");
                assertNotNull("OK opens no quick search, round " + round, OttScreensStartTest.page(main, OttQuickSearchFragment.class));
                OttScreensStartTest.run(1500);
                StartLauncher.pressKey(activity, "BACK");
                OttScreensStartTest.run(1500);
                assertNull("BACK leaves the quick search open, round " + round, main.findFragment(OttQuickSearchFragment.class));
            }
        } finally {
            StartTest.cloud.stop();
        }
    }

    /** Keys to each letter on the on-screen keyboard, OK on it. */
    static void type(MainActivity activity, String letters) throws Exception {
        for (char letter : letters.toCharArray()) {
            TraditionPagesStartTest.focusOn(activity, TraditionPagesStartTest.focusable(TraditionPagesStartTest.find(activity.findViewById(R.id.keyboard_view), String.valueOf(letter))));
            StartLauncher.pressKey(activity, "DPAD_CENTER");
            OttScreensStartTest.run(500);
        }
    }

    /** From the start, by keys: the song tile opens a list page, whose small control bar takes the focus; right walks it to its search button, which opens the quick search. */
    static OttQuickSearchFragment openQuickSearch(MainActivity activity) throws Exception {
        OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
        OttScreensStartTest.run(3000);
        OttScreensStartTest.keys(activity, "DPAD_RIGHT", "DPAD_CENTER");
        assertNotNull(OttScreensStartTest.page(main, OttSongListFragment.class));
        for (int i = 0; i < 8 && OttScreensStartTest.focus(activity) != R.id.quick_search; i++) {
            OttScreensStartTest.keys(activity, "DPAD_RIGHT");
        }
        assertEquals(OttScreensStartTest.PATH.toString(), R.id.quick_search, OttScreensStartTest.focus(activity));
        OttScreensStartTest.keys(activity, "DPAD_CENTER");
        OttQuickSearchFragment search = OttScreensStartTest.page(main, OttQuickSearchFragment.class);
        assertNotNull(search);
        OttScreensStartTest.run(2000);
        return search;
    }
}
