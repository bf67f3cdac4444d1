package com.belbevio.muse.desktop.ui.tabsTradition.main;

import static org.junit.Assert.assertNotNull;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionShellTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** A stored tabs-tradition skin (isTabsTradition) makes the start show the tabbed tradition shell. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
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
}
