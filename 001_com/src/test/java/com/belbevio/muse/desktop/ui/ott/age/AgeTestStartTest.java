/*
 * Runs an age-test server on the loopback address over a temporary folder and makes the emulated
 * Wi-Fi report that address. It then starts the program and switches the ageTest setting on once
 * the settings are loaded. Next it waits for the main activity to launch AgeTestActivity, builds
 * that activity from the captured intent, and waits until the file label shows the finished count
 * and the video view is playing. The local run helper advances the paused main looper and also
 * delivers services started in the meantime.
 */
package com.belbevio.muse.desktop.ui.ott.age;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.huiaichang.sdm.desktop.R;

import agetest.AgeTestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;

/** From the program's start, with an age-test server on the network asking for the test, the burn-in screen opens and runs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AgeTestStartTest {

    /**
     * A new empty folder is made for each test and removed afterwards; it serves as the server's
     * root.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The main screen's age-test check finds the server; AgeTestActivity downloads its video and file, plays the video and counts the file test. */
    @Test
    public void ageTestServerOpensTheRunningAgeTest() throws Exception {
        File root = tmp.getRoot();
        new File(root, "sdm/video").mkdirs();
        new File(root, "sdm/file").mkdirs();
        // The server is handed root, so the two files written here under sdm/video and sdm/file
        // are what it has to offer.
        Files.write(new File(root, "sdm/video/burnin.mp4").toPath(), new byte[4096]);
        Files.write(new File(root, "sdm/file/burnin.dat").toPath(), "burn-in file test".getBytes());
        InetAddress lan = InetAddress.getLoopbackAddress();
        AgeTestServer server = new AgeTestServer(lan, root);
        server.startServer();
        try {
            // The box's Wi-Fi address on this machine's network, where the zeroconf search looks.
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            shadowOf(wifi).setInetAddress(lan);
            shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
            MainActivity activity = StartTest.launch();
            // A factory box's settings turn the age test on (ui.ageTest), once the loader has read them.
            for (int i = 0; i < 600 && !FeatureFlags.songConfig.ui.launchAnimation; i++) {
                run(50);
            }
            // The flag is set only after the wait above, which lasts at most 30 s (600 rounds of
            // 50 ms).
            FeatureFlags.songConfig.ui.ageTest = true;
            assertNotNull(StartTest.waitFor(activity, OttMainFragment.class));
            Intent started = null;
            // Waits at most 90 s (1800 rounds of 50 ms). getNextStartedActivity removes each
            // intent it returns, so any started activity other than AgeTestActivity is dropped and
            // the search goes on with the next one.
            for (int i = 0; i < 1800 && started == null; i++) {
                run(50);
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (started != null && !AgeTestActivity.class.getName().equals(started.getComponent().getClassName())) {
                    started = null;
                }
            }
            assertNotNull("the age test never opened", started);
            // Opening the age test also finishes the main screen.
            assertTrue(activity.isFinishing());
            // Robolectric does not launch started activities by itself, so the captured intent is
            // used to create and set up AgeTestActivity here.
            AgeTestActivity age = Robolectric.buildActivity(AgeTestActivity.class, started).setup().get();
            // The expected label is the app's own format string filled with 1, 1 and 0, so the
            // check follows any change to its wording; the loop below waits up to 30 s for it.
            String done = age.getString(R.string.age_test_file_info, 1, 1, 0);
            TextView fileInfo = age.findViewById(R.id.text_file_info);
            for (int i = 0; i < 600 && !done.equals(fileInfo.getText().toString()); i++) {
                run(50);
            }
            assertEquals(done, fileInfo.getText().toString());
            ShadowVideoView video = shadowOf((VideoView) age.findViewById(R.id.video_view));
            // The video must come from a path ending in /muse/agetest/ageTestVideo, and START is
            // the shadow's state once start has been called.
            assertTrue(video.getVideoURIString(), video.getVideoURIString().endsWith("/muse/agetest/ageTestVideo"));
            assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        } finally {
            server.stopServer();
            // Both the age-test server and the shared cloud stub are stopped even when an
            // assertion fails.
            StartTest.cloud.stop();
        }
    }

    /**
     * Each round sleeps 50 ms of real time so work on other threads can progress, moves the paused
     * main looper 50 ms ahead, and delivers services started meanwhile. A time that is not a
     * multiple of 50 rounds up; for example, 70 runs two rounds, which is 100 ms.
     */
    private static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            StartLauncher.deliverStartedServices();
        }
    }
}
