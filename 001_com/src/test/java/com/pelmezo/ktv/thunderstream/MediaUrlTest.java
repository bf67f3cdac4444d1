/*
 * Checks two ways of reading song bytes from a local file. A MediaUrl built from a plain file path
 * supplies a MediaDataSource2 that opens the file, reports its size and reads from a seek
 * position. A CacheFile opened with an expected length of 8 blocks reads until addDownloaded
 * reports bytes. It then returns only as many bytes as were downloaded, and returns -1 once
 * stopped.
 */
package com.pelmezo.ktv.thunderstream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelmezo.ktv.CacheFile;
import com.pelmezo.ktv.MediaDataSource2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MediaUrlTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call creates a file named song.ts, and TemporaryFolder.newFile fails if that name
     * already exists, so a test can call this once.
     */
    private File song(String text) throws Exception {
        File f = tmp.newFile("song.ts");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return f;
    }

    @Test
    public void aLocalSongIsReadThroughTheSourceItsUrlPicks() throws Exception {
        File f = song("0123456789");
        MediaUrl url = new MediaUrl(f.getPath());
        MediaDataSource2 source = url.getDataSource();
        assertEquals(0, source.open(f.getPath()));
        assertEquals(10, source.getSize());
        // Seeking to 4 and reading 3 bytes gives the characters at offsets 4 to 6, which are
        // "456".
        source.seek(4);
        byte[] buf = new byte[3];
        assertEquals(3, source.read(buf, 0, 3));
        assertArrayEquals("456".getBytes(StandardCharsets.UTF_8), buf);
        source.close();
    }

    @Test
    public void aPlayWhileDownloadReadWaitsForTheDownloadedBytes() throws Exception {
        File f = song("abcdefgh");
        CacheFile cache = new CacheFile();
        cache.open(f.getPath(), 8);
        ExecutorService reader = Executors.newSingleThreadExecutor();
        try {
            byte[] buf = new byte[8];
            Future<Integer> read = reader.submit(() -> cache.read(buf, 0, 8));
            // After 200 ms the reader is expected to still be blocked, because no bytes have been
            // reported as downloaded yet.
            Thread.sleep(200);
            assertEquals(false, read.isDone());
            cache.addDownloaded(5);
            // Reporting five downloaded bytes releases the blocked read with 5, even though 8 were
            // requested.
            assertEquals(5, (int) read.get(5, TimeUnit.SECONDS));
            assertEquals("abcde", new String(buf, 0, 5, StandardCharsets.UTF_8));
            cache.stop();
            assertEquals(-1, cache.read(buf, 0, 8));
        } finally {
            // shutdownNow interrupts a read that is still blocked after a failed assertion, before
            // the cache is closed.
            reader.shutdownNow();
            cache.close();
        }
    }
}
