package com.belbevio.muse.desktop.ui.ott.setting;

import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.key;
import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.open;
import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.run;
import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.select;
import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.text;
import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.top;
import static com.belbevio.muse.desktop.ui.ott.setting.OttSettingsStartTest.waitForSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.start.UDiskHost;
import com.belbevio.muse.desktop.ui.ott.OttScreensStartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;

/** A song file on a mounted U-disk is imported from the settings by keys and then listed among the songs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class UdiskAddSongStartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void songOnTheDiskIsImported() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        File disk = tmp.newFolder("usb0");
        assertTrue(new File(disk, "songs").mkdir());
        Files.write(new File(disk, "songs/Hello World-Tester.mp4").toPath(), new byte[]{1, 2, 3});
        try {
            MainActivity activity = StartTest.launch();
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            mountAndOpenDatabase(activity, disk);
            open(activity, R.string.setting_udisk_add_song);
            run(1000);
            // The dialog's confirm button holds the focus: OK starts the import.
            key(activity, "DPAD_CENTER");
            View done = null;
            for (int i = 0; i < 100 && done == null; i++) {
                run(100);
                done = text(top(), R.string.code_udisk_add_song_success);
            }
            assertNotNull(done);
            // OK on its confirm button closes the dialog; BACK leaves the settings; the song page lists the new song.
            OttSettingsStartTest.focus(activity, top().findViewById(R.id.button_confirm));
            key(activity, "DPAD_CENTER");
            key(activity, "BACK");
            key(activity, "BACK");
            assertEquals(0, waitForSettings(activity, 0).size());
            OttScreensStartTest.keys(activity, "DPAD_RIGHT", "DPAD_CENTER");
            OttSongListFragment songs = OttScreensStartTest.page(main, OttSongListFragment.class);
            assertNotNull(songs);
            run(3000);
            // The new song has not been sung yet: it comes last. Right leads from the page's control bar into the songs,
            // down pages through them to it.
            for (int i = 0; i < 12 && !activity.findViewById(R.id.song_list).hasFocus(); i++) {
                key(activity, "DPAD_RIGHT");
            }
            for (int i = 0; i < 40 && !OttScreensStartTest.shows(songs.getView(), "Hello World"); i++) {
                key(activity, "DPAD_DOWN");
            }
            assertTrue(OttScreensStartTest.shows(songs.getView(), "Hello World"));
        } finally {
            StartTest.cloud.stop();
        }
    }

    /** Mounts the disk, waits for the header's U-disk icon, and opens Settings > 歌库 by keys. */
    static void mountAndOpenDatabase(MainActivity activity, File disk) throws Exception {
        UDiskHost.mount(activity, disk.getPath());
        View icon = activity.findViewById(R.id.image_udisk);
        for (int i = 0; i < 100 && icon.getVisibility() != View.VISIBLE; i++) {
            run(100);
        }
        select(activity, R.string.button_settings);
        assertEquals(1, waitForSettings(activity, 1).size());
        open(activity, R.string.setting_database);
        assertEquals(2, waitForSettings(activity, 2).size());
    }
}
