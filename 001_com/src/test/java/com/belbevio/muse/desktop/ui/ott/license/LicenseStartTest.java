package com.belbevio.muse.desktop.ui.ott.license;

import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.keys;
import static com.belbevio.muse.desktop.ui.ott.main.CtrlDialogsStartTest.walkTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.NetworkReceiver;
import com.belbevio.muse.desktop.VoiceStartTest.Never;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.serialno.OttActivateSerialNoFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The licence from the start: the cloud replacement refuses it, so the box stays unactivated and the code routes to activation. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LicenseStartTest {

    @Test
    public void aRefusedLicenceLeavesTheBoxUnactivatedAndItsButtonOpensActivation() throws Exception {
        // A fresh process: no network receiver left registered by an earlier test in this class loader.
        NetworkReceiver.unregister(org.robolectric.RuntimeEnvironment.getApplication());
        // A TV has no touch screen: its windows are never in touch mode.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity activity = StartTest.launch();
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            // The main screen asks for the licence 10 s after it starts; the refusal leaves it unactivated.
            StartTest.waitFor(activity, Never.class);
            assertTrue(AppConfig.networkConnected);
            assertFalse(main.licenseModel.getLicense().isActivated());

            // The licence button of the main screen shows the unactivated state; from the home page the keys reach it,
            // and OK sends an unactivated box to QR activation.
            android.widget.TextView text = activity.findViewById(R.id.button_license).findViewById(R.id.text);
            assertEquals(activity.getString(R.string.license_not_activated), text.getText().toString());
            walkTo(activity, activity.findViewById(R.id.button_license));
            keys(activity, "DPAD_CENTER");
            assertNotNull(StartTest.waitFor(activity, OttActivateFragment.class));

            // Activation by serial number, where the code opens it (the launch's serial warning).
            main.pageTracker.openActivateSerial(main);
            assertNotNull(StartTest.waitFor(activity, OttActivateSerialNoFragment.class));
        } finally {
            StartTest.cloud.stop();
            NetworkReceiver.unregister(activity);
        }
    }
}
