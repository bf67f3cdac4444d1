/*
 * Runs AiLightManager and LeishiDmxBridge against a lighting server and a DMX controller on
 * loopback, configured through static fields of ServerConfig and LeishiDmxBridge. startServer
 * writes one venue's files and points the URLs at the server, startController picks free ports for
 * bridge and controller, and init waits until the manager reports ready. One test plays a song and
 * checks that switching the light changes the frames' effect signature; the other checks that
 * discovery without an answer ends as failed. These static settings are shared by every test in
 * the same JVM.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import brilarex.aimusiclighting.DmxControllerStandIn;
import brilarex.aimusiclighting.LeishiDmxBridge;
import brilarex.aimusiclighting.LightingServerStandIn;
import brilarex.aimusiclighting.ServerConfig;

/** AI music lighting: venue data from the lighting server, handshake with the controller, DMX frames per light effect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiLightManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void framesOfAPlayingSongFollowTheLightEffect() throws Exception {
        LightingServerStandIn server = startServer(tmp.newFolder("server"));
        DmxControllerStandIn controller = startController();
        AiLightManager light = AiLightManager.getInstance();
        try {
            init(tmp.newFolder("aiLight"), controller);

            light.startAiLight();
            light.play("1234567", "2");
            // -1 matches no signature (they are 0 to 255), so the first lit frame counts.
            int lyrical = awaitEffect(controller, -1);
            light.switchLight("5");
            // Waits for a lit frame whose signature differs from the one seen before the switch.
            int sad = awaitEffect(controller, lyrical);
            assertNotEquals(lyrical, sad);
        } finally {
            // In finally so the singleton, controller and server are shut down even when an
            // assertion fails.
            light.release();
            controller.close();
            server.stop();
        }
    }

    /** Without the controller's address the bridge looks for it by broadcast; with no answer, the start ends as failed. */
    @Test
    public void addressDetectionWithoutAnswerEnds() throws Exception {
        LeishiDmxBridge.remotePort = freeUdpPort();
        LeishiDmxBridge.localPort = freeUdpPort();
        String broadcast = LeishiDmxBridge.broadCastAddress;
        // Loopback broadcast keeps the discovery on this host, where nothing answers.
        LeishiDmxBridge.broadCastAddress = "127.0.0.1";
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            // startDmx blocks, so it runs on its own thread and get bounds the wait at 20 seconds;
            // a TimeoutException fails the test.
            FutureTask<Integer> start = new FutureTask<>(() -> new LeishiDmxBridge().startDmx(new JSONObject(), handler, null));
            new Thread(start).start();
            assertEquals(-1, (int) start.get(20, TimeUnit.SECONDS));
        } finally {
            // Restored because the field is static and would otherwise stay changed for later
            // tests.
            LeishiDmxBridge.broadCastAddress = broadcast;
        }
    }

    /** The vendor's lighting server with one venue's data, and the settings pointed at it. */
    static LightingServerStandIn startServer(File root) throws Exception {
        // Spells the first address passed in init, lower case with underscores for colons.
        String venue = "aa_bb_cc_dd_ee_ff";
        JSONArray respo = new JSONArray();
        for (String name : new String[]{"aijson.ldb", "cues.ldb", "idles.ldb", "lamplib.ldb"}) {
            write(new File(root, "output/venue/" + venue + "/" + name), name);
            // Each respo entry is [name, name, "1"]; each file's content is its own name.
            respo.put(new JSONArray().put(name).put(name).put("1"));
        }
        // Holds data with versioncode 1, version "1", the venue id and the respo list, stored
        // under ccapi/venuever like the URL set below.
        write(new File(root, "ccapi/venuever/venue/" + venue), new JSONObject().put("data", new JSONObject()
                .put("versioncode", 1).put("version", "1").put("venueid", venue).put("respo", respo)).toString());
        LightingServerStandIn server = new LightingServerStandIn(root);
        ServerConfig.outputUrl = server.getHost() + "/output";
        ServerConfig.venueVersionUrl = server.getHost() + "/ccapi/venuever";
        ServerConfig.deviceLogUrl = server.getHost() + "/ccapi/devicelog";
        return server;
    }

    /** The lighting controller on loopback, and the DMX bridge's settings pointed at it. */
    static DmxControllerStandIn startController() throws Exception {
        LeishiDmxBridge.remotePort = freeUdpPort();
        LeishiDmxBridge.localPort = freeUdpPort();
        LeishiDmxBridge.dmxPort = freeUdpPort();
        // Port 0 makes the OS pick a free port; the socket is closed at once and only the number
        // is kept.
        try (ServerSocket s = new ServerSocket(0)) {
            LeishiDmxBridge.tcpPort = s.getLocalPort();
        }
        return new DmxControllerStandIn(InetAddress.getLoopbackAddress(),
                LeishiDmxBridge.remotePort, LeishiDmxBridge.tcpPort, LeishiDmxBridge.dmxPort);
    }

    /** Inits the lighting as the main screen does for the central controller's address, until the SDK is ready. */
    static void init(File dataDir, DmxControllerStandIn controller) throws Exception {
        CountDownLatch ready = new CountDownLatch(1);
        AiLightManager.getInstance().init(RuntimeEnvironment.getApplication(), dataDir.getPath(), "AA:BB:CC:DD:EE:FF",
                "11:22:33:44:55:66", "127.0.0.1", new AiLightManager.AiLightListener() {
                    @Override public void onReady() { ready.countDown(); }
                    @Override public void onConnected() { }
                    @Override public void onConnectFailed(String errorMsg) { }
                });
        // Each round waits up to 100 ms for onReady, then runs 100 ms of main-looper work; past 30
        // s the assertion fails with "init".
        for (long end = System.currentTimeMillis() + 30000; !ready.await(100, TimeUnit.MILLISECONDS); ) {
            assertTrue("init", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertEquals(1, controller.getHandshakeCount());
    }

    /** The effect signature of the next lit frame other than the given one: the channel pattern an effect keeps over time (the main looper runs meanwhile). */
    static int awaitEffect(DmxControllerStandIn controller, int other) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            byte[] frame = controller.getLastFrame();
            // Skips frames not yet sent or whose first two channels are both 0.
            if (frame == null || (frame[0] == 0 && frame[1] == 0)) continue;
            // Masks the signed byte difference to 0..255: for frame[0] 200 (stored as -56) and
            // frame[1] 10, 10 - (-56) = 66, the same as (10 - 200) mod 256.
            int signature = (frame[1] - frame[0]) & 0xff;
            if (signature != other) return signature;
        }
        throw new AssertionError("no frame of a new effect");
    }

    /**
     * Binds port 0 to get a free UDP port, closing the socket before returning the number.
     */
    private static int freeUdpPort() throws Exception {
        try (DatagramSocket s = new DatagramSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }
}
