/*
 * Launches the app with keys driving focus, waits for the main screen, finds the view labelled
 * with the AI-help string, focuses it and presses OK. It then checks that the newest dialog is
 * showing with its layout_index view visible. The cloud is stopped in every case.
 */
package com.belbevio.muse.desktop.ui.ott;

import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.run;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The venue's store shows the main screen's AI-help button (show_voice_ai_btn 1 in the cloud's store); OK on it opens the AI-help guide. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class OttAiHelpStartTest {

    @Test
    public void aiHelpButtonOpensTheGuide() throws Exception {
        // Touch mode is off so views can take focus from key presses, as they do on a remote.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity activity = StartTest.launch();
        try {
            StartTest.waitFor(activity, OttMainFragment.class);
            run(3000);
            // The button is found by its label text anywhere in the window, so the test does not
            // depend on where the layout puts it.
            View button = TraditionPagesStartTest.focusable(TraditionPagesStartTest.find(activity.getWindow().getDecorView(),
                    activity.getString(R.string.button_ai_help)));
            assertNotNull("no AI-help button", button);
            TraditionPagesStartTest.focusOn(activity, button);
            StartLauncher.pressKey(activity, "DPAD_CENTER");
            run(1000);
            // getLatestDialog gives the most recently created dialog. The null check turns "no
            // dialog" into the assertion's message rather than an exception.
            Dialog guide = ShadowDialog.getLatestDialog();
            assertTrue("the AI-help guide is not shown", guide != null && guide.isShowing() && guide.findViewById(R.id.layout_index).isShown());
        } finally {
            // This sits in finally so the cloud stops even when an assertion throws.
            StartTest.cloud.stop();
        }
    }
}
