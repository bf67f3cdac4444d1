/*
 * Runs three downloads against a com.sun HttpServer on loopback. Each server returns a byte
 * pattern, and each test compares the written file with that pattern byte for byte. The first goes
 * through DownloadManager and polls the main looper until a listener callback records a result.
 * The second calls DownloadUtil.downloadFileSync2 with a .part file holding the first 40000 bytes
 * already in place. The third uses FileDownloader and waits on a CompletableFuture. Each server is
 * stopped in a finally block.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.liulishuo.okdownload.OkDownload;
import com.pelmezo.android.stb.util.http.DownloadUtil;
import com.pelmezo.android.stb.util.model.DownloadBean;
import com.pelmezo.player.download.FileDownloader;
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
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A download through the app's DownloadManager (okdownload) writes the served file to disk, and so does one
 * through DownloadUtil, which goes on from the part that an earlier, broken-off download left, and so does a
 * song file through the song downloader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class DownloadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aDownloadWritesTheServedFile() throws Exception {
        // Filled with (byte)(i * 31), so neighbouring bytes differ (i = 9 gives 279, stored as
        // 23), and a shifted or repeated block fails the comparison.
        byte[] body = new byte[200_000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        // Port 0 takes a free port; the URL below reads it back from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/banner.mp4", exchange -> {
            // okdownload asks a HEAD for the file's length; a file server answers it with Content-Length (this
            // server drops it from a HEAD unless the handler sets it itself).
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
                // A length of -1 sends the headers with no body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            // A known body length makes the GET answer a fixed-length response.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The box's free space, as the start host gives it (okdownload asks StatFs before it writes a known length).
        org.robolectric.shadows.ShadowStatFs.registerStats(folder.getRoot(), 1 << 20, 1 << 18, 1 << 18);
        try {
            // The okdownload singleton can be set only once per sandbox; the builder result is
            // installed unless one is already there.
            OkDownload.setSingletonInstance(new OkDownload.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalArgumentException alreadySet) {
            // the app (MuseHttpClient) set it up earlier in this sandbox
        }
        try {
            AtomicReference<String> done = new AtomicReference<>();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/banner.mp4";
            // Whatever path, cancel marker or error text comes back ends the wait, and the
            // assertion below tells them apart.
            new DownloadManager().download(url, folder.getRoot(), "banner.mp4", new DownloadListener2() {
                public void onStart(long offset, long total) { }
                public void onProgress(long progress, long totalLength, String speed) { }
                public void onComplete(String path) { done.set(path); }
                public void onCanceled() { done.set("canceled"); }
                public void onError(String error) { done.set(error); }
            });
            // A real-time bound of 10 seconds; idling the main looper on each pass lets callbacks
            // posted to the main thread run.
            long until = System.currentTimeMillis() + 10000;
            while (done.get() == null && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            File file = new File(folder.getRoot(), "banner.mp4");
            // On a failure the stored error text or "canceled" shows up in the assertion message
            // in place of the path.
            assertEquals(file.getAbsolutePath(), done.get());
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        } finally {
            // stop(0) closes the server at once without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void aResumedDownloadKeepsItsFirstPart() throws Exception {
        byte[] body = new byte[100_000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        // A file server that answers a Range request from its start byte with 206.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Serves a body of 100000 bytes and honours only an open-ended range.
        server.createContext("/code.png", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // "bytes=40000-" reduces to "40000", giving from = 40000; with no Range header, from
            // is 0 and the answer is 200.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-", "$1"));
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            // For the resumed request this declares 60000 bytes (100000 - 40000); a HEAD gets -1
            // and no body.
            exchange.sendResponseHeaders(range == null ? 200 : 206, head ? -1 : body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!head) {
                    out.write(body, from, body.length - from);
                }
            }
        });
        server.start();
        try {
            // The first 40000 bytes came before the download broke off.
            Files.write(new File(folder.getRoot(), "code.png.part").toPath(), java.util.Arrays.copyOf(body, 40_000));
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/code.png";
            // Blocks until done and returns the finished file's path, which must hold all 100000
            // bytes in order.
            String path = DownloadUtil.downloadFileSync2(folder.getRoot().getPath(), url);
            assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aShortSongFileWithoutAnETagIsSavedWhole() throws Exception {
        byte[] body = new byte[300];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        // A song file server with no avinfo service and no ETag; a Range request is answered from its start byte.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/song.mp4", exchange -> {
            // Every request here carries the sn query, so getQuery is non-null; the avinfo request
            // gets 404 with no body, and the download goes on without that information.
            if (exchange.getRequestURI().getQuery().contains("avinfo")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-", "$1"));
            // No ETag header is set on any response; only the status and length depend on the
            // Range header.
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, body.length - from);
            }
        });
        server.start();
        try {
            DownloadBean bean = new DownloadBean();
            // The song number matches the sn in the URL, and each listener callback reports it.
            bean.songNo = "1001";
            bean.downloadDir = folder.getRoot().getPath();
            CompletableFuture<String> done = new CompletableFuture<>();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/song.mp4?sn=1001";
            new FileDownloader().startDownload(url, bean, new com.pelmezo.android.stb.util.interfaces.DownloadListener() {
                public void onStart(String songNo) { }
                public void onProgress(String songNo, int progress) { }
                // onFail completes with "failed <code>", so reading that as a path fails and shows
                // the code.
                public void onDownloaded(String songNo, String path, String fileName, int length) { done.complete(path); }
                public void onFail(String songNo, int type, int code, String msg) { done.complete("failed " + code); }
            });
            // Waits at most 10 seconds for either callback; if neither arrives, get throws
            // TimeoutException.
            assertArrayEquals(body, Files.readAllBytes(new File(done.get(10, TimeUnit.SECONDS)).toPath()));
        } finally {
            server.stop(0);
        }
    }
}
