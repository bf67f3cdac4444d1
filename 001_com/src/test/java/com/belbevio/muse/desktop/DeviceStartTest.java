/*
 * Launches the app, waits for the main fragment, and drives the music-volume keys of the companion
 * MainService that StartLauncher binds. Between key presses it reads the player's VolumeManager2.
 * Each call is followed by run, so the service call and the main-thread work it causes finish
 * before the volume is read.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.device.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The companion device's music-volume keys, through the device service the box binds, raise and lower the player's music volume. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceStartTest {

    @Test
    public void deviceVolumeKeysReachThePlayer() throws Exception {
        try {
            OttMainFragment main = StartTest.waitFor(StartTest.launch(), OttMainFragment.class);
            assertNotNull(main);
            // A venue box inits the device service at start (MainActivity.setupMultiApp): the host's companion app is bound.
            MainService companion = StartLauncher.companion;
            // Gives the bound service time to start before isMadStarted is checked.
            run(500);
            assertTrue(companion.isMadStarted());
            // The same VolumeManager2 is read before and after each key, and only relative changes
            // are asserted, so the step size does not matter.
            VolumeManager2 volume = main.playControl.soundConfigHolder.get();
            float before = volume.getMusicVolume();
            companion.incrMusicVolume();
            run(500);
            float raised = volume.getMusicVolume();
            assertTrue(raised > before);
            companion.decrMusicVolume();
            run(500);
            // Compared with the raised value rather than the first reading, so the decrease is
            // measured from the level the increase produced.
            assertTrue(volume.getMusicVolume() < raised);
        } finally {
            // Stops the shared cloud server even when an assertion fails.
            StartTest.cloud.stop();
        }
    }

    /**
     * Each 50 ms step sleeps in real time and also advances the paused looper's clock, so both
     * other threads and queued main-thread work move on; for example, 500 gives 10 steps, and 120
     * rounds up to 3 steps (150 ms).
     */
    private static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
