package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.belbevio.muse.desktop.network.http.request.UpgradeRequest;
import com.belbevio.muse.desktop.network.http.response.UpgradeResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cloud.CloudServer;

/** App upgrade: the cloud offers a package newer than the app and none as new as the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeCheckTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private CloudServer cloud;
    private File packages;

    @Before
    public void startCloud() throws Exception {
        File dir = tmp.newFolder("cloud");
        packages = new File(dir, "packages.json");
        cloud = new CloudServer(0, dir);
        System.setProperty("muse.cloud.url", cloud.startServer());
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty("muse.cloud.url");
    }

    @Test
    public void newerPackageIsOfferedAndEqualOneIsNot() throws Exception {
        MuseHttpClient client = MlsSongSearchTest.newClient(RuntimeEnvironment.getApplication());

        write("[{\"vc\":21658,\"vn\":\"same\"},{\"vc\":21659,\"vn\":\"next\",\"isForce\":1}]");
        UpgradeResponse offered = client.checkUpgrade(new UpgradeRequest()).blockingFirst();
        assertEquals(1, offered.getResult());
        assertEquals(21659, offered.getPack().getVc());

        write("[{\"vc\":21658,\"vn\":\"same\"}]");
        UpgradeResponse refused = client.checkUpgrade(new UpgradeRequest()).blockingFirst();
        assertEquals(0, refused.getResult());
        assertNull(refused.getPack());
    }

    private void write(String json) throws Exception {
        Files.write(packages.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
