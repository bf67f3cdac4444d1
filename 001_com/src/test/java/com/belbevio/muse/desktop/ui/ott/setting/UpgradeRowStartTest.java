package com.belbevio.muse.desktop.ui.ott.setting;

import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.*;
import static com.belbevio.muse.desktop.ui.ott.setting.UpgradeStartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The settings' upgrade row, reached by keys after the start's prompt is closed: it checks again, downloads and prompts; with nothing newer it says so. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class UpgradeRowStartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void upgradeRowChecksAgain() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        File cloudData = cloudCopy(tmp.newFolder("cloud"));
        try {
            MainActivity activity = StartTest.launch(cloudData);
            assertNotNull(StartTest.waitFor(activity, OttMainFragment.class));
            run(1000);
            press(activity, R.string.button_settings);
            assertEquals(1, waitForSettings(activity, 1).size());
            press(activity, R.string.page_settings_about);
            assertEquals(2, waitForSettings(activity, 2).size());
            press(activity, R.string.setting_check_upgrade);
            install(activity, waitForPrompt());
            // With nothing newer in the cloud the row says so.
            Files.write(new File(cloudData, "packages.json").toPath(),
                    "[{\"vc\": 21658, \"vn\": \"3.22.71.2412051308\", \"pkgs\": []}]".getBytes(StandardCharsets.UTF_8));
            press(activity, R.string.setting_check_upgrade);
            run(1000);
            assertEquals(activity.getString(R.string.check_upgrade_latest), ShadowToast.getTextOfLatestToast());
        } finally {
            StartTest.cloud.stop();
        }
    }
}
