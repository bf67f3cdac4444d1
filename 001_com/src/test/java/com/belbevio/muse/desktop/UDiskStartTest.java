package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.start.UDiskHost;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.udiskplay.OttUDiskPlayFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

/** A folder mounted as a U-disk (as the OS announces it) shows the U-disk icon, whose page lists the disk's songs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UDiskStartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mountedFolderListsItsSongs() throws Exception {
        File disk = tmp.newFolder("usb0");
        for (String name : new String[]{"song1.mp4", "song2.mp3", "notes.txt", ".hidden.mp4"}) {
            assertEquals(true, new File(disk, name).createNewFile());
        }
        try {
            MainActivity activity = StartTest.launch();
            assertNotNull(StartTest.waitFor(activity, OttMainFragment.class));
            UDiskHost.mount(activity, disk.getPath());
            View icon = activity.findViewById(R.id.image_udisk);
            for (int i = 0; i < 100 && icon.getVisibility() != View.VISIBLE; i++) {
                run(100);
            }
            assertEquals(View.VISIBLE, icon.getVisibility());
            icon.performClick();
            OttUDiskPlayFragment page = null;
            for (int i = 0; i < 100 && page == null; i++) {
                run(100);
                page = find(activity.getSupportFragmentManager(), OttUDiskPlayFragment.class);
            }
            assertNotNull(page);
            run(500);
            RecyclerView list = page.getView().findViewById(R.id.file_list);
            Set<String> names = new TreeSet<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(((TextView) list.getChildAt(i).findViewById(com.pelmezo.player.R.id.name)).getText().toString());
            }
            assertEquals("[song1.mp4, song2.mp3]", names.toString());
        } finally {
            StartTest.cloud.stop();
        }
    }

    /** The page opens inside the main screen's fragments. */
    private static <F extends Fragment> F find(FragmentManager fm, Class<F> cls) {
        for (Fragment f : fm.getFragments()) {
            F found = cls.isInstance(f) ? cls.cast(f) : find(f.getChildFragmentManager(), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
