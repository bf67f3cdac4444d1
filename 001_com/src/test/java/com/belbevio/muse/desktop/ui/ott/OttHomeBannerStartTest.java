/*
 * Launches the app and takes the home content layout's child at index 6 as the banner, then checks
 * that it is wholly visible. Every 500 ms it draws the banner into a bitmap and samples its centre
 * pixel, recording a colour only when it differs from the last one recorded. It passes once the
 * first expected colour is seen and the second appears after it, trying for at most 40 rounds.
 * Native graphics mode makes the draws produce real pixels.
 */
package com.belbevio.muse.desktop.ui.ott;

import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.run;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/** The home page's banner carousel (HomeBannerController) plays the cloud's banner images. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class OttHomeBannerStartTest {

    /** The banner below the tiles fetches the cloud's banners, shows its red image, then moves on to its blue one by itself. */
    @Test
    public void homeBannerPlaysTheCloudsImages() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity activity = StartTest.launch();
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            run(1000);
            // The template's banner module comes after its six tiles.
            View banner = main.findFragment(OttHomePagerFragment.class).contentLayout.getChildAt(6);
            android.graphics.Rect place = new android.graphics.Rect();
            // A visible rectangle equal in size to the banner means that no part of it is clipped.
            assertTrue("banner wholly on screen", banner.getGlobalVisibleRect(place) && place.height() == banner.getHeight() && place.width() == banner.getWidth());
            List<Integer> shown = new ArrayList<>();
            // indexOf gives -1 for an absent colour, so the early stop needs both colours, in
            // order. The cap is 40 × 500 ms = 20 s of app time.
            for (int i = 0; i < 40 && !(shown.contains(0xFFE53935) && shown.indexOf(0xFF1E88E5) > shown.indexOf(0xFFE53935)); i++) {
                run(500);
                Bitmap screen = Bitmap.createBitmap(banner.getWidth(), banner.getHeight(), Bitmap.Config.ARGB_8888);
                banner.draw(new Canvas(screen));
                // The centre pixel alone stands for the shown image.
                int colour = screen.getPixel(banner.getWidth() / 2, banner.getHeight() / 2);
                // Only changes are kept, so frames A A B B record as [A, B]. The later indexOf
                // calls then compare the order in which the colours first appear.
                if (shown.isEmpty() || shown.get(shown.size() - 1) != colour) {
                    shown.add(colour);
                }
            }
            // Every recorded colour is put in hex into the failure message.
            StringBuilder seen = new StringBuilder();
            for (int c : shown) {
                seen.append(Integer.toHexString(c)).append(' ');
            }
            // This is the loop's own stop condition, so the test passes only if the loop ended
            // early on it.
            assertTrue("banner colours " + seen, shown.contains(0xFFE53935) && shown.indexOf(0xFF1E88E5) > shown.indexOf(0xFFE53935));
        } finally {
            // The cloud stops here even when an assertion fails.
            StartTest.cloud.stop();
        }
    }
}
