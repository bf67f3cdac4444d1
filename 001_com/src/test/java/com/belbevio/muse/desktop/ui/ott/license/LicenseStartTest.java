package com.belbevio.muse.desktop.ui.ott.license;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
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
    public void aRefusedLicenceRoutesToActivationAndRechargeStaysUnpaid() throws Exception {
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

            // The licence button of the main screen: an unactivated box is sent to QR activation.
            activity.findViewById(R.id.button_license).performClick();
            assertNotNull(StartTest.waitFor(activity, OttActivateFragment.class));

            main.pageTracker.openActivateSerial(main);
            assertNotNull(StartTest.waitFor(activity, OttActivateSerialNoFragment.class));

            // Recharge orders the focused option and polls its status every 10 s: the order stays unpaid.
            main.pageTracker.openRechargeSimple(false, null);
            OttRechargeFragment recharge = StartTest.waitFor(activity, OttRechargeFragment.class);
            androidx.recyclerview.widget.RecyclerView options = recharge.getView().findViewById(R.id.list_options);
            for (int i = 0; i < 100 && options.getChildCount() == 0; i++) {
                StartTest.waitFor(activity, OttRechargeFragment.class);
            }
            // The user's focus on the first option (on a TV it takes the focus as it is bound: views there are never in touch mode).
            options.getChildAt(0).requestFocus();
            StartTest.waitFor(activity, Never.class);
            assertTrue(main.licenseModel.getPayCodeUrl().getValue().startsWith("pay:order-"));
            assertNotNull(((android.widget.ImageView) recharge.getView().findViewById(R.id.image_qrcode)).getDrawable());
            assertNotEquals(Boolean.TRUE, main.licenseModel.getOrderPaid().getValue());
            assertSame(recharge, activity.findFragment(OttRechargeFragment.class));
        } finally {
            StartTest.cloud.stop();
            NetworkReceiver.unregister(activity);
        }
    }
}
