package com.belbevio.muse.desktop.ui.ott.setting;

import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.SettingsNavigator;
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
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Settings by remote keys on a box with screen rotation (its setting ui.screenRotation): the rotation dialog shows the firmware's rotation, a new one goes to the firmware service, and BACK returns to the settings list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class DisplayRotationStartTest {

    @Test
    public void rotationGoesToFirmware() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity activity = StartTest.launch();
        try {
            assertNotNull(StartTest.waitFor(activity, OttMainFragment.class));
            // The box's settings file turns the rotation on (2: all four angles), as a test's own settings file would;
            // the settings tree, built from the settings file while the program started, is built again from it.
            FeatureFlags.songConfig.ui.screenRotation = 2;
            ((SettingsNavigator) ReflectionHelpers.getField(activity, "macHelper")).settingsTree.buildTree();
            // An og40 box, whose display rotation the firmware service keeps (set once started: its id waits for an eth0 MAC).
            ShadowBuild.setModel("og40");
            run(1000);
            select(activity, R.string.button_settings);
            assertEquals(1, waitForSettings(activity, 1).size());
            open(activity, R.string.page_settings_ui);
            assertEquals(2, waitForSettings(activity, 2).size());
            run(1000);
            Dialog dialog = rotation(activity);
            assertTrue("the firmware's rotation (landscape) shows checked", dialog.findViewById(R.id.checkbox_rotation_0).isSelected());
            focus(activity, dialog.findViewById(R.id.option_rotation_90));
            key(activity, "DPAD_CENTER");
            focus(activity, dialog.findViewById(R.id.button_confirm));
            key(activity, "DPAD_CENTER");
            // The rotation needs a reboot: confirmed, it goes to the firmware, which reboots.
            Dialog reboot = ShadowDialog.getLatestDialog();
            focus(activity, reboot.findViewById(R.id.button_confirm));
            key(activity, "DPAD_CENTER");
            run(1000);
            assertEquals("portrait", StartLauncher.firmware.props.get("persist.sys.screenorientation"));
            assertTrue(StartLauncher.firmware.commands.contains("reboot"));
            assertFalse(dialog.isShowing());
            key(activity, "BACK");
            // Opened again, the dialog shows the rotation the firmware now answers.
            dialog = rotation(activity);
            assertTrue(dialog.findViewById(R.id.checkbox_rotation_90).isSelected());
            assertFalse(dialog.findViewById(R.id.checkbox_rotation_0).isSelected());
            key(activity, "BACK");
            assertFalse(dialog.isShowing());
            assertTrue(settings(activity).get(1).getView().findViewById(R.id.setting_list).hasFocus());
        } finally {
            StartTest.cloud.stop();
        }
    }

    /** OK on the display rotation row: the rotation dialog that opens. */
    private static Dialog rotation(MainActivity activity) throws Exception {
        open(activity, R.string.setting_display_rotation);
        run(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.checkbox_rotation_90));
        return dialog;
    }
}
