package com.belbevio.muse.desktop.ui.tradition.main;

import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.find;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.focusOn;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.run;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.whole;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.common.view.recyclerview.MyRecyclerView;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.tradition.quicksearch.TraditionQuickSearchFragment;
import com.belbevio.muse.desktop.ui.tradition.singerlist.TraditionSingerListFragment;
import com.belbevio.muse.desktop.ui.tradition.songlist.TraditionSongListFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * The tradition shell's pages on the box's 960x540 window, drawn, by keys from the start. A class apart from
 * TraditionPagesStartTest (1920x1080): a second window size in one test JVM starts a second song server on its port.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class TraditionWindowStartTest {

    /** 歌星: a second-row singer, focused by keys, shows its name whole in the window; the header's tabs and buttons show their titles whole, each apart. */
    @Test
    public void singerGridShowsItsSecondRow() throws Exception {
        MainActivity activity = TraditionPagesStartTest.start();
        try {
            TraditionMainFragment main = StartTest.waitFor(activity, TraditionMainFragment.class);
            TraditionPagesStartTest.open(activity, main, "歌星", TraditionSingerListFragment.class, "周杰伦");
            // The header's tabs, then its buttons, in their order: each title in the view that holds it, a line high (a label
            // squeezed under its icon is whole but shorter).
            int[] in = {R.id.menu_tab_layout, R.id.menu_tab_layout, R.id.menu_tab_layout, R.id.button_quick_search, R.id.button_recommend,
                    R.id.button_skin, R.id.button_ai_help, R.id.button_settings, R.id.button_exit};
            String[] titles = {"首页", "点歌", "设置", "快速搜索", "歌曲推荐", "皮肤", "语音帮助", "设置", "退出"};
            Rect last = new Rect(), header = new Rect();
            activity.findViewById(R.id.layout_header).getGlobalVisibleRect(header);
            for (int i = 0; i < titles.length; i++) {
                View title = find(activity.findViewById(in[i]), titles[i]);
                Rect at = new Rect();
                assertTrue("the header's " + titles[i] + " is cut or overlaps",
                        whole(title) && title.getHeight() >= ((TextView) title).getLineHeight() && title.getGlobalVisibleRect(at) && header.contains(at) && at.left >= last.right);
                last = at;
            }
        } finally {
            TraditionShellTest.stop();
        }
    }

    /** 歌曲: its 下一页 lies whole in the window; the startup hint lies apart from the control bar. */
    @Test
    public void songListShowsItsPagingKeyAndTheHintApartFromTheBar() throws Exception {
        MainActivity activity = TraditionPagesStartTest.start();
        try {
            TraditionSongListFragment songs = TraditionPagesStartTest.openSongs(activity, StartTest.waitFor(activity, TraditionMainFragment.class));
            assertTrue("下一页 is cut off", whole(songs.getView().findViewById(R.id.button_next)));
            View hint = null;
            for (int i = 0; i < 200 && hint == null; i++) {
                run(50);
                hint = find(activity.getWindow().getDecorView(), activity.getString(R.string.startup_order_hint));
            }
            Rect at = new Rect(), bar = new Rect();
            assertTrue("the startup hint lies over the control bar", hint != null && hint.getGlobalVisibleRect(at)
                    && activity.findViewById(R.id.ctrl_layout_small).getGlobalVisibleRect(bar) && !Rect.intersects(at, bar));
        } finally {
            TraditionShellTest.stop();
        }
    }

    /** 快速搜索: its last song row and 下一页, reached by keys, lie whole above the control bar. */
    @Test
    public void quickSearchShowsItsLastRowAndPagingKeyAboveTheBar() throws Exception {
        MainActivity activity = TraditionPagesStartTest.start();
        try {
            checkQuickSearchAboveTheBar(activity, TraditionQuickSearchStartTest.openQuickSearch(activity, StartTest.waitFor(activity, TraditionMainFragment.class)));
        } finally {
            TraditionShellTest.stop();
        }
    }

    /** In an open quick search (either tradition shell), DOWN from its first song row reaches the page's last row, then keys reach 下一页: each whole above the control bar. */
    public static void checkQuickSearchAboveTheBar(MainActivity activity, TraditionQuickSearchFragment search) throws Exception {
        RecyclerView rows = ((MyRecyclerView) search.getView().findViewById(R.id.song_list)).recyclerView;
        // The page's rows are full: the last row's first song.
        View last = rows.getChildAt(rows.getChildCount() - ((GridLayoutManager) rows.getLayoutManager()).getSpanCount());
        focusOn(activity, rows.getChildAt(0));
        for (int i = 0; i < 10 && !last.hasFocus(); i++) {
            StartLauncher.pressKey(activity, "DPAD_DOWN");
            run(400);
        }
        assertTrue("the last song row is not whole above the control bar", last.hasFocus() && aboveTheBar(activity, last));
        View next = search.getView().findViewById(R.id.button_next);
        focusOn(activity, next);
        assertTrue("下一页 is not whole above the control bar", aboveTheBar(activity, next));
    }

    /** The view lies whole in the window, above the control bar. */
    private static boolean aboveTheBar(MainActivity activity, View view) {
        Rect at = new Rect(), bar = new Rect();
        return whole(view) && view.getGlobalVisibleRect(at) && activity.findViewById(R.id.ctrl_layout_small).getGlobalVisibleRect(bar) && at.bottom <= bar.top;
    }
}
