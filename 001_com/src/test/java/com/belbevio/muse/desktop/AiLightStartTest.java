package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import brilarex.aimusiclighting.DmxControllerStandIn;
import brilarex.aimusiclighting.LightingServerStandIn;

import java.time.Duration;

/**
 * AI music lighting in the running program: a light effect chosen on the phone (relayed by the push server)
 * reaches the lighting controller as DMX frames of that effect while a song plays. The lighting's init is the test's own call:
 * the main screen makes it only on one device model behind FeatureFlags.isEmulator(), which this build answers false.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AiLightStartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aLightChosenOnThePhoneChangesTheDmxFrames() throws Exception {
        NetworkReceiver.unregister(org.robolectric.RuntimeEnvironment.getApplication());
        LightingServerStandIn server = AiLightManagerTest.startServer(tmp.newFolder("server"));
        DmxControllerStandIn controller = AiLightManagerTest.startController();
        AiLightManagerTest.init(tmp.newFolder("aiLight"), controller);
        MainActivity activity = StartTest.launch();
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            assertNotNull(main);
            for (int i = 0; i < 600 && StartTest.cloud.connectedBoxes() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // A song ordered on the phone plays (the display gives the player its surfaces) while the effects change.
            assertEquals(1, StartTest.cloud.push("{\"cmd\":\"addMedia\",\"id\":\"o1003\",\"media_id\":\"1003\",\"media_type\":1,\"nickname\":\"phone\",\"headimgurl\":\"\"}"));
            for (int i = 0; i < 300 && !main.playControl.isPlaying(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                com.belbevio.muse.desktop.start.PlaybackHost.createSurfaces(activity.getWindow().getDecorView());
            }
            assertEquals("1003", main.playControl.getCurrentMedia().getMediaId());
            assertEquals(1, StartTest.cloud.push("{\"cmd\":\"switchLight\",\"id\":\"2\"}"));
            int lyrical = AiLightManagerTest.awaitEffect(controller, -1);
            assertEquals(1, StartTest.cloud.push("{\"cmd\":\"switchLight\",\"id\":\"5\"}"));
            assertNotEquals(lyrical, AiLightManagerTest.awaitEffect(controller, lyrical));
            assertTrue(main.playControl.isPlaying());
        } finally {
            AiLightManager.getInstance().release();
            controller.close();
            server.stop();
            StartTest.cloud.stop();
            NetworkReceiver.unregister(activity);
        }
    }
}
