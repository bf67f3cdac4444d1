package com.belbevio.muse.desktop.ui.ott;

import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.PATH;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.keys;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.page;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.disco.OttDiscoFragment;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.huiaichang.sdm.desktop.R;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Home's disco tile opens the disco picker; picking a style plays its animation and reports the disco mode to the cloud. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class OttDiscoStartTest {

    /** Right to the fifth tile (after song, singer, rank, playlist), OK opens the picker; OK on its focused style starts that one alone. */
    @Test
    public void discoTileOpensThePickerAndPickingAStyleStartsIt() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The styles animate without end: frames come at vsync times, not at once (else the looper never idles).
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        MainActivity activity = StartTest.launch();
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            run(3000);
            keys(activity, "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER");
            OttDiscoFragment disco = page(main, OttDiscoFragment.class);
            assertNotNull(PATH.toString(), disco);
            run(2000);
            ViewGroup items = disco.getView().findViewById(R.id.container_disco);
            assertEquals(4, items.getChildCount());
            for (int i = 0; i < 4 && !items.hasFocus(); i++) {
                keys(activity, "DPAD_DOWN");
            }
            View picked = activity.getWindow().getDecorView().findFocus();
            assertTrue(PATH.toString(), picked instanceof SVGAImageView);
            keys(activity, "DPAD_CENTER");
            run(2000);
            for (int i = 0; i < 4; i++) {
                View item = items.getChildAt(i);
                assertEquals("item " + i, item == picked, ((SVGAImageView) item).isAnimating());
            }
            assertEquals(1, StartTest.cloud.reportCount("disco-mode/report"));
            // The start loads no disco song: the next song the player asks for is then none (it asks again), not an error.
            TestObserver<Media> next = main.mainModel.fetchMediaResult(null).test();
            run(3000);
            next.assertNoErrors();
            next.assertValueCount(1);
        } finally {
            StartTest.cloud.stop();
        }
    }
}
