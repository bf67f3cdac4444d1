/*
 * Starts a loopback CloudServer over the stub data folder and points the app at it through the
 * muse.cloud.url system property. It sends one LogRequest through CrashLogReporter, then checks
 * the response and the server's per-endpoint report count.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbevio.muse.desktop.network.http.request.LogRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import cloud.CloudServer;

/** Reports: a crash log goes to the cloud (its replacement on loopback), which keeps and counts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashLogReporterTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // Port 0 lets the system choose a free port; startServer returns the URL that goes into
        // the property.
        cloud = new CloudServer(0, new File("stubs/data/cloud"));
        System.setProperty("muse.cloud.url", cloud.startServer());
    }

    @After
    public void stopCloud() {
        cloud.stop();
        // Clearing the property keeps later tests in the same JVM from reaching a server that has
        // stopped.
        System.clearProperty("muse.cloud.url");
    }

    @Test
    public void crashLogIsStoredAndCounted() {
        LogRequest request = new LogRequest();
        request.setDeviceId("box-1");
        request.setLog("java.lang.IllegalStateException: boom");
        BaseResponse response = CrashLogReporter.getInstance(RuntimeEnvironment.getApplication()).sendLog(request);
        assertTrue(response.isOK());
        // Counts are kept per endpoint path, so exactly 1 shows the single send made one request
        // there.
        assertEquals(1, cloud.reportCount("box-crash-log/create"));
    }
}
