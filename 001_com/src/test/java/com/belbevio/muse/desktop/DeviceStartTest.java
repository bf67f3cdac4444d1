package com.belbevio.muse.desktop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.device.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The companion device's music-volume-up key, through the device service the box binds, raises the player's music volume. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceStartTest {

    @Test
    public void deviceVolumeUpReachesThePlayer() throws Exception {
        MainService companion = installCompanion();
        try {
            OttMainFragment main = StartTest.waitFor(StartTest.launch(), OttMainFragment.class);
            assertNotNull(main);
            // A venue box (settings isMultiApp and needMade) inits the device service at start
            // (MainActivity.setupMultiApp); this OTT build's settings leave both off.
            FeatureFlags.songConfig.needMade = true;
            main.effectorSender.init();
            run(500);
            assertTrue(companion.isMadStarted());
            VolumeManager2 volume = main.playControl.soundConfigHolder.get();
            float before = volume.getMusicVolume();
            companion.incrMusicVolume();
            run(500);
            assertTrue(volume.getMusicVolume() > before);
        } finally {
            StartTest.cloud.stop();
        }
    }

    private static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The companion app installed beside the box, answering the device-service bind. */
    static MainService installCompanion() {
        MainService companion = Robolectric.buildService(MainService.class).create().get();
        Pkg pkg = PackageResolver.selectPkg(3);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setPackage(pkg.getPkg()).setAction(PackageResolver.getDeviceServiceName()),
                new ComponentName(pkg.getPkg(), MainService.class.getName()), companion.onBind(null));
        return companion;
    }
}
