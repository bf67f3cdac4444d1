package com.belbevio.muse.desktop.ui.ott.setting;

import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belbevio.muse.desktop.ConfigPrefs;
import com.belbevio.muse.desktop.ConfigStore;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.OttScreensStartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.setting.screen.OttSettingScreenFragment;
import com.huiaichang.sdm.desktop.R;
import com.pelmezo.ktv.tssystemservice_pangolin.DisplayBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;

/** Settings by remote keys on a double-screen box (model mix): the screen adjust page's zoom key goes to the firmware's display bounds, and BACK closes the page, the focus back in the settings list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class OttSettingScreenStartTest {

    @Test
    public void zoomGoesToFirmware() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // A mix box: its player can shift pitch and drive a second screen, which the start reads from the model.
        ShadowBuild.setModel("mix");
        // Its launcher started the program last in double-screen mode (the launch's double_screen 1, which the program keeps).
        new ConfigPrefs(RuntimeEnvironment.getApplication(), new ConfigStore()).setDoubleScreenMode(1);
        // The second screen is drawn over other apps: the box's owner allowed that.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = StartTest.launch();
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            assertNotNull(main);
            run(1000);
            select(activity, R.string.button_settings);
            assertEquals(1, waitForSettings(activity, 1).size());
            key(activity, "DPAD_DOWN"); // a remote's arrow key: from now on the settings put the focus back in their list themselves
            open(activity, R.string.page_settings_player);
            assertEquals(2, waitForSettings(activity, 2).size());
            open(activity, R.string.setting_screen_adjust);
            OttSettingScreenFragment page = OttScreensStartTest.page(main, OttSettingScreenFragment.class);
            assertNotNull(page);
            run(500);
            focus(activity, page.getView().findViewById(R.id.image_enlarge));
            key(activity, "DPAD_CENTER");
            DisplayBounds bounds = com.pelmezo.ktv.tssystemservice_pangolin.ITSSystemAidlInterface.Stub
                    .asInterface(StartLauncher.firmware.onBind(null)).getDisplayBounds();
            assertEquals(-1, bounds.left);
            assertEquals(-1, bounds.bottom);
            key(activity, "BACK");
            assertNull(main.findFragment(OttSettingScreenFragment.class));
            assertEquals(2, settings(activity).size());
            assertTrue(settings(activity).get(1).getView().findViewById(R.id.setting_list).hasFocus());
        } finally {
            StartTest.cloud.stop();
        }
    }
}
