package com.belbevio.muse.desktop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belbevio.muse.desktop.feature.correct.view.TouchCorrectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Touch calibration keeps its four corner points in a file; the start reads them back (the
 * manager itself loads a native library, so the file round trip is taken through the config).
 * Its screen draws from a thread of its own while its surface lasts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TouchCorrectTest {

    @Test
    public void storedPointsReadBackAndAMissingFileGivesNone() {
        TouchCorrectConfig.getTouchInfoFile().delete();
        assertFalse(TouchCorrectConfig.isValidPoints(TouchCorrectConfig.parsePoints(TouchCorrectConfig.readTouchInfo())));

        int[] corners = {10, 20, 1900, 25, 15, 1060, 1905, 1070};
        TouchCorrectConfig.saveToFile(TouchCorrectConfig.formatPoints(corners));
        assertArrayEquals(corners, TouchCorrectConfig.parsePoints(TouchCorrectConfig.readTouchInfo()));
    }

    @Test
    public void aDestroyedSurfaceEndsItsDrawThread() throws Exception {
        TouchCorrectView view = new TouchCorrectView(RuntimeEnvironment.getApplication(), null);
        view.surfaceCreated(view.getHolder());
        view.surfaceDestroyed(view.getHolder());
        long until = System.currentTimeMillis() + 2000;
        while (drawThreads() > 0 && System.currentTimeMillis() < until) {
            Thread.sleep(10);
        }
        assertEquals(0, drawThreads());
    }

    private static long drawThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().endsWith("TouchCorrectView$DrawThread")).count();
    }
}
