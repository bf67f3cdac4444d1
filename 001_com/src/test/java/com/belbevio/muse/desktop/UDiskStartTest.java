/*
 * Runs the full program in landscape and mounts a temporary folder as a U-disk. It then drives the
 * home screen with DPAD keys to the U-disk icon and opens its page. The page's list should show
 * only the two media files, and OK should start one; playback must advance, and the other song
 * must follow. Shared state such as the activity, the main fragment and runUntil comes from
 * PlaybackStartTest. stopStart ends the started program after each test.
 */
package com.belbevio.muse.desktop;

import static com.belbevio.muse.desktop.PlaybackStartTest.activity;
import static com.belbevio.muse.desktop.PlaybackStartTest.main;
import static com.belbevio.muse.desktop.PlaybackStartTest.runUntil;
import static com.belbevio.muse.desktop.PlaybackStartTest.state;
import static com.belbevio.muse.desktop.SongDownloadStartTest.PATH;
import static com.belbevio.muse.desktop.SongDownloadStartTest.keys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.start.UDiskHost;
import com.belbevio.muse.desktop.ui.ott.OttScreensStartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.udiskplay.OttUDiskPlayFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

/**
 * A folder mounted as a U-disk (as the OS announces it) shows the U-disk icon, which the keys reach;
 * its page lists the disk's songs, and OK on one plays it to its end, then the next follows.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UDiskStartTest {
    /**
     * JUnit creates this folder before each test and deletes it afterwards, so each run starts
     * with an empty disk.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void stop() {
        PlaybackStartTest.stopStart();
    }

    @Test
    public void mountedFolderListsItsSongsWhichPlayOneAfterTheOther() throws Exception {
        // The test moves focus only with keys, so touch mode is turned off and key presses place
        // focus on views.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Set before the launch so that the program started below sees it.
        System.setProperty("muse.media.duration", "5000");
        File disk = tmp.newFolder("usb0");
        // Two media files, a text file and a dot-prefixed file; the list is later expected to hold
        // only the two songs. Asserting createNewFile's result makes sure each file really was
        // created.
        for (String name : new String[]{"song1.mp4", "song2.mp3", "notes.txt", ".hidden.mp4"}) {
            assertEquals(true, new File(disk, name).createNewFile());
        }
        activity = StartTest.launch();
        main = StartTest.waitFor(activity, OttMainFragment.class);
        assertNotNull(main);
        // The condition never holds, so this just runs the program for the full 3000 ms before the
        // disk appears.
        runUntil(() -> false, 3000);
        UDiskHost.mount(activity, disk.getPath());
        View icon = activity.findViewById(R.id.image_udisk);
        // The icon should appear within 10 s of the mount announcement.
        assertTrue(runUntil(() -> icon.getVisibility() == View.VISIBLE, 10000));

        // The home page's control bar (up from the second tile; the first's is the video), then right along it to the header's network button; the U-disk icon is left of it.
        keys("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_UP");
        // Pressing right is capped at ten presses, so an unreachable button cannot loop forever;
        // the assertion below then fails instead.
        for (int i = 0; i < 10 && OttScreensStartTest.focus(activity) != R.id.button_network_status; i++) {
            keys("DPAD_RIGHT");
        }
        keys("DPAD_LEFT");
        // On failure the message is the text of PATH.
        assertEquals(PATH.toString(), R.id.image_udisk, OttScreensStartTest.focus(activity));
        keys("DPAD_CENTER");
        // The page sits inside nested fragments, so find searches child fragment managers as well.
        OttUDiskPlayFragment page = find(activity.getSupportFragmentManager(), OttUDiskPlayFragment.class);
        assertNotNull(page);
        RecyclerView list = page.getView().findViewById(R.id.file_list);
        // Waits for both rows to be bound and for the list to hold focus, so the next OK goes to a
        // row.
        assertTrue(runUntil(() -> list.getChildCount() == 2 && list.hasFocus(), 3000));
        // A TreeSet sorts the names, so the check below does not depend on row order.
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(com.pelmezo.player.R.id.name)).getText().toString());
        }
        assertEquals("[song1.mp4, song2.mp3]", names.toString());

        // OK plays the focused song to its end; the disk's other song follows.
        keys("DPAD_CENTER");
        // The current name must be one of the listed songs, so a song from elsewhere does not
        // count.
        assertTrue("a disk song plays " + state(), runUntil(() -> main.playControl.isPlaying() && names.contains(current()), 5000));
        String first = current();
        // The position is read once; the next wait needs it to move more than 1000 ms past this
        // value, which shows the song actually plays on rather than only starting.
        long at = main.screenCtrl.getVideoView().getCurrentPosition();
        assertTrue("it plays on " + state(), runUntil(() -> main.screenCtrl.getVideoView().getCurrentPosition() > at + 1000, 3000));
        // With the playing song removed, exactly one name is left: the disk's other song.
        names.remove(first);
        String next = names.iterator().next();
        assertTrue("the next disk song follows " + state(), runUntil(() -> main.playControl.isPlaying() && next.equals(current()), 10000));
    }

    /**
     * Gives null when nothing is current, and next.equals(null) is then false.
     */
    private static String current() {
        Media media = main.playControl.getCurrentMedia();
        return media == null ? null : media.getMediaName();
    }

    /** The page opens inside the main screen's fragments. */
    private static <F extends Fragment> F find(FragmentManager fm, Class<F> cls) {
        // Depth-first: a fragment that is not of the class has its children searched, and the
        // first match found is returned.
        for (Fragment f : fm.getFragments()) {
            F found = cls.isInstance(f) ? cls.cast(f) : find(f.getChildFragmentManager(), cls);
            if (found != null) {
                return found;
            }
        }
        // Null when no fragment at any depth matches.
        return null;
    }
}
