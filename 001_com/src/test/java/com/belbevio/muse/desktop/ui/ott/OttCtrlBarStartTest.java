/*
 * Drives the app from its start by remote keys. It checks that home's search button lies wholly on
 * the 960×540 screen. It then opens the song list with right and OK, and checks that the small
 * control bar's search button is on screen and level with its order-list button. Finally it walks
 * the focus into the song list and orders a song with OK. While that runs, the whole window is
 * drawn repeatedly, and the test checks that exactly one media item was ordered.
 */
package com.belbevio.muse.desktop.ui.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** From the start: the control bars' buttons lie in one row on the TV screen, and a song ordered while the screen is drawn flies to the bar. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class OttCtrlBarStartTest {

    @Test
    public void searchButtonsShowOnTheScreenAndOrderingDrawsItsSnapshot() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity activity = StartTest.launch();
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            OttScreensStartTest.run(3000);
            assertOnScreen(main.findFragment(OttHomePagerFragment.class).getView().findViewById(R.id.quick_search));
            OttScreensStartTest.keys(activity, "DPAD_RIGHT", "DPAD_CENTER");
            assertNotNull(OttScreensStartTest.page(main, OttSongListFragment.class));
            OttScreensStartTest.run(3000);
            View bar = activity.findViewById(R.id.ctrl_layout_small);
            assertOnScreen(bar.findViewById(R.id.quick_search));
            // getTop is measured from each view's own parent, so equal values put both buttons in
            // one row of their layout.
            assertEquals(bar.findViewById(R.id.button_order_list).getTop(), bar.findViewById(R.id.quick_search).getTop());

            // Up to 12 presses of right, stopping once the song list holds the focus. The cap
            // keeps the loop finite. If the focus never arrives, the OK below lands elsewhere and
            // the size check fails.
            for (int i = 0; i < 12 && !activity.findViewById(R.id.song_list).hasFocus(); i++) {
                OttScreensStartTest.keys(activity, "DPAD_RIGHT");
            }
            OttScreensStartTest.keys(activity, "DPAD_CENTER");
            // The screen is drawn (as the start's screenshots draw it) while the song's snapshot is taken and flies.
            View window = activity.getWindow().getDecorView();
            // One bitmap the size of the window is reused for every draw.
            Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            // Forty draws spaced 25 ms apart span 40 × 25 = 1000 ms of app time. Drawing therefore
            // happens while the order's animation runs, not only after it.
            for (int i = 0; i < 40; i++) {
                window.draw(new Canvas(screen));
                OttScreensStartTest.run(25);
            }
            OttScreensStartTest.run(1000);
            // The single OK must leave exactly one item in the main model's media list.
            assertEquals(1, main.mainModel.getMediaList().size());
        } finally {
            StartTest.cloud.stop();
        }
    }

    /**
     * The screen rectangle comes from the button's screen location plus its size. It must be
     * shown, non-empty and inside (0,0)–(960,540), which at mdpi is the configured 960dp×540dp
     * screen in pixels.
     */
    private static void assertOnScreen(View button) {
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        Rect r = new Rect(at[0], at[1], at[0] + button.getWidth(), at[1] + button.getHeight());
        assertTrue(r.toShortString(), button.isShown() && !r.isEmpty() && new Rect(0, 0, 960, 540).contains(r));
    }
}
