/*
 * Points an LsPlayer at a path inside an empty temporary folder, so no file exists there. The test
 * checks that prepareAsync leads to the error listener being called within five seconds. A
 * CountDownLatch carries the callback from whatever thread reports it back to the test thread.
 */
package com.pelmezo.ktv;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelmezo.ktv.thunderstream.MediaSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class LsPlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSongWhoseSourceCannotBeOpenedReportsAnError() throws Exception {
        LsPlayer player = new LsPlayer(false);
        CountDownLatch error = new CountDownLatch(1);
        player.setOnErrorListener((mediaPlayer, what, extra) -> {
            error.countDown();
            return true;
        });
        // The file is only named, never created, so opening the source has nothing to read.
        player.setDataSource(new MediaSource(new File(folder.getRoot(), "song.ls").getPath(), 2));

        player.prepareAsync();

        assertTrue(error.await(5, TimeUnit.SECONDS));
    }
}
