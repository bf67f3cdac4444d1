package com.belbevio.muse.desktop.ui.tabsTradition.main;

import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.find;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.focusOn;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.focusable;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.run;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.whole;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.tabsTradition.playlist.TabsTraditionPlayListFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.quicksearch.TabsTraditionQuickSearchFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.rank.TabsTraditionRankFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.setting.TabsTraditionSettingsFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.singerlist.TabsTraditionSingerListFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.songlist.TabsTraditionSongListFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionShellTest;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionWindowStartTest;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** A stored tabs-tradition skin (isTabsTradition) makes the start show the tabbed tradition shell. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class TabsTraditionStartTest {

    @Test
    public void tabsTraditionSkinStartsTheTabsShell() throws Exception {
        TraditionShellTest.chooseSkin(false, true);
        try {
            MainActivity activity = StartTest.launch();
            assertNotNull(StartTest.waitFor(activity, TabsTraditionMainFragment.class));
        } finally {
            TraditionShellTest.stop();
        }
    }

    /**
     * The tabs shell's home tiles open the tabs variants of the singer, rank and playlist pages (another navigator) with
     * the song server's data, a second-row singer's name whole in the box's window; BACK returns home.
     */
    @Test
    public void homeTilesOpenTheTabsPages() throws Exception {
        MainActivity activity = TraditionPagesStartTest.start(false, true);
        try {
            TabsTraditionMainFragment main = StartTest.waitFor(activity, TabsTraditionMainFragment.class);
            TraditionPagesStartTest.open(activity, main, "歌星", TabsTraditionSingerListFragment.class, "周杰伦");
            TraditionPagesStartTest.open(activity, main, "排行榜", TabsTraditionRankFragment.class, "月亮代表我的心");
            TraditionPagesStartTest.open(activity, main, "歌单", TabsTraditionPlayListFragment.class, "经典老歌");
        } finally {
            TraditionShellTest.stop();
        }
    }

    /** 歌曲: OK on a song row makes it current; BACK, and the header's 快速搜索: its last song row and 下一页, reached by keys, lie whole above the control bar. */
    @Test
    public void quickSearchShowsItsSongsAndPagingKeyAboveTheBar() throws Exception {
        MainActivity activity = TraditionPagesStartTest.start(false, true);
        try {
            TabsTraditionMainFragment main = StartTest.waitFor(activity, TabsTraditionMainFragment.class);
            TabsTraditionSongListFragment songs = TraditionPagesStartTest.openTile(activity, main, "歌曲", TabsTraditionSongListFragment.class);
            for (int i = 0; i < 100 && find(songs.getView(), "十年") == null; i++) {
                run(50);
            }
            // The page opens with the focus on the control bar; UP from it focuses a song row.
            focusOn(activity, activity.findViewById(R.id.ctrl_ai_help));
            StartLauncher.pressKey(activity, "DPAD_UP");
            run(400);
            StartLauncher.pressKey(activity, "DPAD_CENTER");
            for (int i = 0; i < 200 && main.getHomePager().getCurrentMedia() == null; i++) {
                run(50);
            }
            assertNotNull("OK on a song makes it current", main.getHomePager().getCurrentMedia());
            // UP never leaves the tabs song list: BACK returns home, whence the keys reach the header.
            StartLauncher.pressKey(activity, "BACK");
            run(1000);
            focusOn(activity, activity.findViewById(R.id.button_quick_search));
            StartLauncher.pressKey(activity, "DPAD_CENTER");
            TabsTraditionQuickSearchFragment search = TraditionPagesStartTest.page(main, TabsTraditionQuickSearchFragment.class);
            assertNotNull("快速搜索 opens no quick search", search);
            run(2000);
            TraditionWindowStartTest.checkQuickSearchAboveTheBar(activity, search);
        } finally {
            TraditionShellTest.stop();
        }
    }

    /**
     * Logo, RIGHT to the 设置 tab, OK: the tab's page is the settings (TabsTraditionSettingsFragment), its first row
     * whole; keys to that row's button, OK opens the network settings (TraditionNavigator), BACK returns to the tab.
     */
    @Test
    public void settingsTabOpensTheSettingsAndARowsPage() throws Exception {
        MainActivity activity = TraditionPagesStartTest.start(false, true);
        try {
            TabsTraditionMainFragment main = StartTest.waitFor(activity, TabsTraditionMainFragment.class);
            focusOn(activity, activity.findViewById(R.id.image_logo));
            View tab = focusable(find(activity.findViewById(R.id.menu_tab_layout), "设置"));
            assertNotNull("no 设置 tab", tab);
            focusOn(activity, tab);
            StartLauncher.pressKey(activity, "DPAD_CENTER");
            run(1000);
            View settings = main.getHomePager().findFragment(TabsTraditionSettingsFragment.class).getView();
            assertTrue("the settings' first row is not whole", whole(find(settings, "网络设置")));
            TraditionPagesStartTest.press(activity, settings, "网络设置");
            TabsTraditionSettingsFragment network = TraditionPagesStartTest.page(main, TabsTraditionSettingsFragment.class);
            assertNotNull("网络设置 opens no page", network);
            assertNotNull("the network page shows no 有线网络", find(network.getView(), "有线网络"));
            StartLauncher.pressKey(activity, "BACK");
            run(1000);
            assertNull("BACK leaves the network page open", main.findFragment(TabsTraditionSettingsFragment.class));
            assertNotNull("BACK shows no settings tab", find(settings, "网络设置"));
        } finally {
            TraditionShellTest.stop();
        }
    }
}
