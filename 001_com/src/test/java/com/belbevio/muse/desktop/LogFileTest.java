/*
 * Sets up logging the way the main process does, by initialising AppLogManager and planting a
 * Log4jLogTree in Logger2. It then logs a unique line twice, half a second apart, and polls the
 * external muse/log directory for up to 5 s until a file there contains that line.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The app's log: a line logged after the start's log setup lands in the process's log file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogFileTest {

    @Test
    public void loggedLineLandsInTheLogDirectory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What App.initLogTree does for the main process.
        AppLogManager.getInstance().init(app, "main");
        Logger2.plant(new Log4jLogTree());

        // The nanoTime suffix makes the line unique, so a log file left from an earlier run can't
        // satisfy the check.
        String line = "log file check " + System.nanoTime();
        Logger2.info(line);
        Thread.sleep(500);
        Logger2.info(line);

        // The log directory is muse/log under external storage, and subfolders are searched as
        // well.
        File dir = new File(Environment.getExternalStorageDirectory(), "muse/log");
        long deadline = System.currentTimeMillis() + 5000;
        while (!contains(dir, line) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertTrue("no log line in " + dir, contains(dir, line));
    }

    /**
     * A missing or unreadable directory gives null from listFiles and counts as not found, so the
     * polling simply goes on.
     */
    private static boolean contains(File dir, String text) throws Exception {
        File[] files = dir.listFiles();
        if (files == null) return false;
        for (File f : files) {
            if (f.isDirectory() ? contains(f, text)
                    : new String(Files.readAllBytes(f.toPath()), "UTF-8").contains(text)) return true;
        }
        return false;
    }
}
