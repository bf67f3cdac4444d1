/*
 * Checks MaterialDownloader against a local JDK HttpServer that serves a fixed body and counts
 * requests. The test computes the body's MD5 as lowercase hex, builds a StoreMaterial from the
 * server URL and that digest, and downloads it twice into the same path under a temporary folder.
 * The first call must fetch once and write the exact bytes; the second must succeed with no
 * further request. The download helper turns the asynchronous callback into a return value by
 * pumping the main looper until a callback fires or ten seconds pass.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belbevio.muse.desktop.common.bean.StoreMaterial;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** A store material (logo, boot picture) is downloaded once, checked against its MD5 and then reused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialDownloadTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so no file from
     * an earlier run can make the first download look cached.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aMaterialIsDownloadedVerifiedAndThenReused() throws Exception {
        // Each byte is i*7 cast to byte, e.g. index 37 gives 259, which wraps to 3, so the content
        // varies along the whole body.
        byte[] body = new byte[5000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 7);
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
            // %02x keeps leading zeros, so each byte becomes exactly two hex digits, e.g. 0x0a
            // becomes 0a rather than a, and the digest string is 32 characters.
            md5.append(String.format("%02x", b));
        }
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port and backlog 0 means the system default; the
        // actual port is read back from getAddress when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", exchange -> {
            requests.incrementAndGet();
            // Declaring the exact length sends a fixed-length response instead of chunked
            // encoding.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            MaterialDownloader downloader = new MaterialDownloader(MlsSongSearchTest.newClient(RuntimeEnvironment.getApplication()));
            StoreMaterial material = new StoreMaterial("http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png", md5.toString());
            String target = new File(folder.getRoot(), "store/logo.png").getPath();

            assertEquals(target, download(downloader, material, target));
            assertArrayEquals(body, Files.readAllBytes(new File(target).toPath()));
            assertEquals(1, requests.get());

            assertEquals(target, download(downloader, material, target));
            // The count stays at 1: the second call must be answered from the file already at
            // target without contacting the server.
            assertEquals(1, requests.get());
        } finally {
            // stop(0) closes the server at once without waiting for open exchanges, and runs even
            // when an assertion above fails.
            server.stop(0);
        }
    }

    private static String download(MaterialDownloader downloader, StoreMaterial material, String target) throws Exception {
        AtomicReference<String> done = new AtomicReference<>();
        // Failure is recorded as the string failed, so a failed download shows up in the caller's
        // assertEquals instead of as a timeout with null.
        downloader.download(material, target, new MaterialDownloader.DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                done.set(path);
            }

            @Override
            public void onFailure() {
                done.set("failed");
            }
        });
        // Ten-second deadline; with 20 ms sleeps that allows roughly 500 rounds.
        long until = System.currentTimeMillis() + 10000;
        while (done.get() == null && System.currentTimeMillis() < until) {
            // idle runs the tasks already queued on the main looper, where a callback may be
            // posted; the sleep gives the download thread time between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Null when neither callback ran before the deadline.
        return done.get();
    }
}
