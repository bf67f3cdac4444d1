/*
 * Starts on the tradition skin and, one button at a time, focuses a header button, presses OK and
 * takes the newest dialog once it shows. Each dialog is checked for a piece of text that marks its
 * content. The AI help and exit dialogs are closed with BACK, and the skin dialog through its
 * close image. After each close the dialog must be hidden and the button that opened it must have
 * the focus again.
 */
package com.belbevio.muse.desktop.ui.tradition.main;

import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.focusOn;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.run;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The dialogs the tradition header's menu buttons open, by keys from the program's start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class TraditionHeaderDialogsStartTest {

    /** OK on the header's AI help, skin and exit buttons opens each dialog with its content; BACK closes it and the button has the focus again. */
    @Test
    public void headerButtonsOpenTheirDialogsAndBackClosesThem() throws Exception {
        MainActivity activity = TraditionPagesStartTest.start();
        try {
            StartTest.waitFor(activity, TraditionMainFragment.class);
            // Three seconds of running let the start settle before the first key is sent.
            run(3000);
            Dialog ai = open(activity, R.id.button_ai_help);
            assertTrue("the AI help shows its guide", shows(ai.getWindow().getDecorView(), "在线指令"));
            closeByBack(activity, ai, R.id.button_ai_help);
            Dialog exit = open(activity, R.id.button_exit);
            assertTrue("the exit dialog asks", shows(exit.getWindow().getDecorView(), activity.getString(R.string.confirm_exit_app)));
            closeByBack(activity, exit, R.id.button_exit);
            // The skin dialog takes no BACK (not cancelable): its close button closes it.
            Dialog skin = open(activity, R.id.button_skin);
            assertTrue("the skin dialog names itself", shows(skin.getWindow().getDecorView(), activity.getString(R.string.tradition_menu_skin)));
            focusOn(activity, skin.findViewById(R.id.image_close));
            StartLauncher.pressKey(activity, "DPAD_CENTER");
            run(1000);
            assertFalse(skin.isShowing());
            assertTrue("focus returns to the skin button", activity.findViewById(R.id.button_skin).hasFocus());
        } finally {
            TraditionShellTest.stop();
        }
    }

    /** Keys to the header button, OK: the dialog it opens. */
    private static Dialog open(MainActivity activity, int id) throws Exception {
        focusOn(activity, activity.findViewById(id));
        StartLauncher.pressKey(activity, "DPAD_CENTER");
        Dialog dialog = null;
        // The loop polls up to 200 rounds of run(50). It requires isShowing as well, because
        // getLatestDialog can still return an earlier dialog that has already closed, and that one
        // is not showing.
        for (int i = 0; i < 200 && (dialog == null || !dialog.isShowing()); i++) {
            run(50);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue("OK opens no dialog", dialog != null && dialog.isShowing());
        // One more second of running after the dialog shows lets its content fill in before the
        // caller checks the text.
        run(1000);
        return dialog;
    }

    /**
     * BACK is sent to the activity, not to the dialog. The assertions require that it closes the
     * dialog and hands the focus back to the opening button.
     */
    private static void closeByBack(MainActivity activity, Dialog dialog, int id) throws Exception {
        StartLauncher.pressKey(activity, "BACK");
        run(1000);
        assertFalse("BACK closes the dialog", dialog.isShowing());
        assertTrue("focus returns to the button", activity.findViewById(id).hasFocus());
    }
}
