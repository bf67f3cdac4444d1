package com.belbevio.muse.desktop.ui.tradition.main;

import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.find;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.focusOn;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.focusable;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.run;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.tradition.quicksearch.TraditionQuickSearchFragment;
import com.belbevio.muse.desktop.ui.tradition.songlist.TraditionSongListFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The tradition header's quick search, reached by keys, lists the songs whose pinyin initials are typed on its on-screen keyboard. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class TraditionQuickSearchStartTest {

    /** A song ordered from the song list is current, so the header's 快速搜索 opens; Q, H, C typed by keys list 青花瓷 and no 暂无歌曲. */
    @Test
    public void initialsTypedOnTheKeyboardListMatchingSongs() throws Exception {
        MainActivity activity = TraditionPagesStartTest.start();
        try {
            TraditionMainFragment main = StartTest.waitFor(activity, TraditionMainFragment.class);
            TraditionQuickSearchFragment search = openQuickSearch(activity, main);
            View keyboard = activity.findViewById(R.id.keyboard_view);
            for (String key : new String[]{"Q", "H", "C"}) {
                focusOn(activity, focusable(find(keyboard, key)));
                StartLauncher.pressKey(activity, "DPAD_CENTER");
                run(500);
            }
            View list = search.getView().findViewById(R.id.song_list);
            for (int i = 0; i < 100 && !shows(list, "青花瓷"); i++) {
                run(50);
            }
            assertTrue("青花瓷 not listed", shows(list, "青花瓷"));
            assertFalse(shows(list, "稻香"));
            run(2000);
            assertFalse("暂无歌曲 beside 青花瓷", shows(search.getView(), "暂无歌曲"));
        } finally {
            TraditionShellTest.stop();
        }
    }

    /** OK on a listed song (十年 or, from its 更多, the song to its left) makes it current, so the header's 快速搜索 opens by keys: the quick search page. */
    static TraditionQuickSearchFragment openQuickSearch(MainActivity activity, TraditionMainFragment main) throws Exception {
        TraditionSongListFragment songs = TraditionPagesStartTest.openSongs(activity, main);
        TraditionPagesStartTest.focusSong(activity, songs, "十年");
        // The keys can stop on the row's 更多 (its dialog, at 960x540): LEFT leaves it for a song row.
        for (int i = 0; i < 3 && activity.getWindow().getDecorView().findFocus().getId() == R.id.song_image_more; i++) {
            StartLauncher.pressKey(activity, "DPAD_LEFT");
            run(400);
        }
        StartLauncher.pressKey(activity, "DPAD_CENTER");
        for (int i = 0; i < 200 && main.getHomePager().getCurrentMedia() == null; i++) {
            run(50);
        }
        assertNotNull("OK on a song makes it current", main.getHomePager().getCurrentMedia());
        focusOn(activity, activity.findViewById(R.id.button_quick_search));
        StartLauncher.pressKey(activity, "DPAD_CENTER");
        TraditionQuickSearchFragment search = TraditionPagesStartTest.page(main, TraditionQuickSearchFragment.class);
        assertNotNull("快速搜索 opens no quick search", search);
        run(2000);
        return search;
    }
}
