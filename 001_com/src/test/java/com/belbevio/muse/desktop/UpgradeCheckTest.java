/*
 * Starts a local CloudServer that serves a packages.json file, points the app at it through a
 * system property, and asks UpgradeChecker whether a newer package exists. The checker is wired
 * with the same API client and formatter the app uses. check collects the listener's answer as a
 * string while pumping the main looper.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;

import android.app.Application;


import com.belbevio.muse.desktop.common.bean.Pack;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import cloud.CloudServer;

/** App upgrade: the cloud offers a package newer than the app and none as new as the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeCheckTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private CloudServer cloud;
    /**
     * Rewritten by write before each check, so each check sees only that JSON.
     */
    private File packages;

    @Before
    public void startCloud() throws Exception {
        File dir = tmp.newFolder("cloud");
        packages = new File(dir, "packages.json");
        // The server serves files from dir, and startServer returns the base URL, which goes into
        // muse.cloud.url for the code under test.
        cloud = new CloudServer(0, dir);
        System.setProperty("muse.cloud.url", cloud.startServer());
    }

    @After
    public void stopCloud() {
        cloud.stop();
        // Cleared so that later tests do not reach a stopped server.
        System.clearProperty("muse.cloud.url");
    }

    @Test
    public void newerPackageIsOfferedAndEqualOneIsNot() throws Exception {
        // Built as the app's component builds it.
        UpgradeChecker checker = new UpgradeChecker(RuntimeEnvironment.getApplication());
        DesktopStateBinder.injectApi(checker, MlsSongSearchTest.newClient(RuntimeEnvironment.getApplication()));
        DesktopStateBinder.injectFormatter(checker, new ConfigStore(new Gson()));

        // 21658 is the version the class comment calls "as new as the app", so only 21659 is
        // offered.
        write("[{\"vc\":21658,\"vn\":\"same\"},{\"vc\":21659,\"vn\":\"next\",\"isForce\":1}]");
        assertEquals("upgrade 21659", check(checker));

        // With only the equal version listed, the checker must report that there is no upgrade.
        write("[{\"vc\":21658,\"vn\":\"same\"}]");
        assertEquals("none", check(checker));
    }

    /**
     * Turns each listener outcome into a string, so one assertEquals covers the upgrade,
     * no-upgrade and error cases.
     */
    private static String check(UpgradeChecker checker) throws InterruptedException {
        AtomicReference<String> heard = new AtomicReference<>();
        checker.checkUpgrade(new UpgradeCheckListener() {
            @Override
            public void onUpgrade(Pack pack) {
                heard.set("upgrade " + pack.getVc());
            }

            @Override
            public void onNoUpgrade() {
                heard.set("none");
            }

            @Override
            public void onError(String msg) {
                heard.set("error " + msg);
            }
        });
        // Up to 100 rounds of 50 ms (about 5 s). Each round idles the main looper so that
        // callbacks posted there run. If nothing arrives, null is returned and the assertion
        // fails.
        for (int i = 0; i < 100 && heard.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return heard.get();
    }

    private void write(String json) throws Exception {
        Files.write(packages.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
