package com.belbevio.muse.desktop;

import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.PATH;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.keys;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.page;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.run;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.view.recyclerview.MyRecyclerView;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.appstore.AppStoreFragment;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.manager.MainService;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The app store installs a cloud app (its package file from the cloud, through the manager app of a multi-app box) and uninstalls it (through the firmware service). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AppInstallStartTest {

    /** OK on a cloud app downloads and installs it (downloading, installing, installed); held OK uninstalls it. */
    @Test
    public void storeInstallsThenUninstallsTheVideoPlayer() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = StartTest.launch();
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            // The venue box binds its manager app at start (MainActivity.setupMultiApp); the host binds the stand-in.
            MainService manager = StartLauncher.manager;
            run(3000);
            keys(activity, "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER");
            AppStoreFragment store = page(main, AppStoreFragment.class);
            assertNotNull(PATH.toString(), store);
            run(3000);
            // OK on the (focused) video player asks to install it; OK confirms.
            keys(activity, "DPAD_CENTER");
            assertTrue(PATH.toString(), shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否安装 Video player？"));
            keys(activity, "DPAD_CENTER");
            for (int i = 0; i < 100 && manager.installs.isEmpty(); i++) run(100);
            assertEquals(PATH.toString(), 1, manager.installs.size());
            assertTrue("not shown installing", shows(store.getView(), "安装中"));
            assertTrue("not shown as not installed", row(store, "Video player").findViewById(R.id.image_not_install).isShown());
            // Android installs the downloaded package file and announces it.
            assertEquals("org.example.videoplayer", app.getPackageManager().getPackageArchiveInfo(manager.installs.get(0), 0).packageName);
            StartLauncher.runPackageManager();
            run(1500);
            assertFalse("still installing", shows(store.getView(), "安装中"));
            assertFalse("not shown installed", row(store, "Video player").findViewById(R.id.image_not_install).isShown());

            // Held OK on the installed player asks to uninstall it; OK confirms: the firmware service runs pm.
            View root = activity.getWindow().getDecorView();
            // The list's refresh keeps the focus on the player's row, and the remote still moves in the list.
            assertTrue("focus left the list: " + root.findFocus(), row(store, "Video player").hasFocus());
            keys(activity, "DPAD_RIGHT");
            assertTrue("DPAD did not move in the list: " + PATH, row(store, "Photo album").hasFocus());
            keys(activity, "DPAD_LEFT");
            StartLauncher.holdKey(activity, "DPAD_CENTER");
            run(1000);
            assertTrue(PATH.toString(), shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否卸载 Video player？"));
            keys(activity, "DPAD_CENTER");
            List<String> sent = StartLauncher.firmware.commands;
            assertTrue(sent.toString(), sent.contains("pm uninstall org.example.videoplayer"));
            assertEquals("卸载成功", ShadowToast.getTextOfLatestToast());
            StartLauncher.runPackageManager();
            run(1500);
            assertTrue("not shown as not installed", row(store, "Video player").findViewById(R.id.image_not_install).isShown());
        } finally {
            StartTest.cloud.stop();
        }
    }

    /** The store's list item whose name is {@code name}. */
    private static View row(AppStoreFragment store, String name) {
        ViewGroup list = ((MyRecyclerView) store.getView().findViewById(R.id.appstore_list)).recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.text_name)).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
