/*
 * Builds a fake USB disk in a temporary folder, with one file at its root and one in a subfolder.
 * It mounts the disk, opens the local file row and waits until the disk page lists the root file.
 * OK on the folder, then BACK twice, checks moving into and out of it and leaving the page.
 */
package com.belbevio.muse.desktop.ui.ott.setting;

import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.key;
import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.open;
import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.run;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.OttScreensStartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.udiskplay.OttUDiskPlayFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/**
 * Settings > 歌库 > 本地文件 by keys opens the U-disk page, which lists the mounted disk's files; a folder opens, BACK
 * steps up out of it and at the root leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class OttLocalFileStartTest {
    /**
     * The rule gives each test a new folder and deletes it afterwards, so files from one run never
     * reach the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void localFileRowOpensTheDiskList() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // song1.mp4 lies at the root and song2.mp4 only inside songs, so each name shows which
        // folder the page is listing.
        File disk = tmp.newFolder("usb0");
        assertTrue(new File(disk, "song1.mp4").createNewFile());
        assertTrue(new File(disk, "songs").mkdir());
        assertTrue(new File(disk, "songs/song2.mp4").createNewFile());
        try {
            MainActivity activity = StartTest.launch();
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            UdiskAddSongStartTest.mountAndOpenDatabase(activity, disk);
            open(activity, R.string.setting_local_file);
            OttUDiskPlayFragment page = OttScreensStartTest.page(main, OttUDiskPlayFragment.class);
            assertNotNull(page);
            // Polls at most 60 times, about 6 s of run(100), while the page reads the disk.
            for (int i = 0; i < 60 && !OttScreensStartTest.shows(page.getView(), "song1.mp4"); i++) {
                run(100);
            }
            assertTrue(OttScreensStartTest.shows(page.getView(), "song1.mp4"));
            // OK on the folder opens it; BACK steps up to the root, where the list has the focus again; BACK leaves.
            OttSettingsStartTest.focus(activity, OttSettingsStartTest.focusable(OttSettingsStartTest.text(page.getView(), "songs")));
            key(activity, "DPAD_CENTER");
            assertTrue(OttScreensStartTest.shows(page.getView(), "song2.mp4"));
            key(activity, "BACK");
            assertTrue(OttScreensStartTest.shows(page.getView(), "song1.mp4"));
            assertTrue(page.getView().findViewById(R.id.file_list).hasFocus());
            key(activity, "BACK");
            // The second BACK, pressed at the root, must remove the disk page from the main
            // fragment.
            assertNull(main.findFragment(OttUDiskPlayFragment.class));
        } finally {
            StartTest.cloud.stop();
        }
    }
}
