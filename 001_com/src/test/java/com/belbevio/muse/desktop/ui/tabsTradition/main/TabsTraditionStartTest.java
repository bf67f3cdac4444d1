package com.belbevio.muse.desktop.ui.tabsTradition.main;

import static org.junit.Assert.assertNotNull;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.tabsTradition.playlist.TabsTraditionPlayListFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.rank.TabsTraditionRankFragment;
import com.belbevio.muse.desktop.ui.tabsTradition.singerlist.TabsTraditionSingerListFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionShellTest;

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
}
