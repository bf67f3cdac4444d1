/*
 * Drives the app by remote keys from the main screen into the settings, then the about page, then
 * that page's upgrade row, and checks that the recorded manager requests hold exactly one entry,
 * true. It leans on OttSettingsStartTest's helpers: open finds the shown label in the topmost
 * window, climbs to a focusable view or the row's button, moves the focus there by arrow keys and
 * presses OK, while waitForSettings polls until the stack of settings pages reaches the wanted
 * count.
 */
package com.belbevio.muse.desktop.ui.ott.setting;

import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;

/** The settings' upgrade row, reached by keys after the start's prompt is closed: a venue box (the shipped settings) asks its manager app to upgrade and publish. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class UpgradeRowStartTest {

    @Test
    public void upgradeRowAsksTheManagerApp() throws Exception {
        // Without touch mode the views take focus from keys, which open and the key helper depend
        // on.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        try {
            MainActivity activity = StartTest.launch();
            assertNotNull(StartTest.waitFor(activity, OttMainFragment.class));
            run(1000);
            // The main screen's settings button is a shown label, so open focuses it directly
            // rather than scrolling a settings list.
            open(activity, R.string.button_settings);
            assertEquals(1, waitForSettings(activity, 1).size());
            open(activity, R.string.page_settings_about);
            // Two settings pages mean the about page now lies over the first settings page.
            assertEquals(2, waitForSettings(activity, 2).size());
            open(activity, R.string.setting_check_upgrade);
            run(1000);
            // A singleton list of true means the row sent exactly one upgrade request and its flag
            // was true; a second press would add a second entry.
            assertEquals(Collections.singletonList(true), StartLauncher.manager.upgrades);
        } finally {
            // Stops the cloud replacement even when an assertion fails.
            StartTest.cloud.stop();
        }
    }
}
