package com.belbevio.muse.desktop.ui.ott.appstore;

import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.PATH;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.keys;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.page;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.run;
import static com.belbevio.muse.desktop.ui.ott.OttScreensStartTest.shows;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The home page's app tile opens the app store from the program's start, driven by remote keys. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AppStoreStartTest {

    /** The fifth home tile opens the store listing the cloud's apps; holding OK on the installed one asks to uninstall it. */
    @Test
    public void appTileListsTheCloudAppsAndOffersToUninstallTheInstalledOne() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Application app = RuntimeEnvironment.getApplication();
        // The box has the cloud's photo album installed.
        PackageInfo album = new PackageInfo();
        album.packageName = "org.example.album";
        album.versionName = "0.3";
        album.setLongVersionCode(3);
        shadowOf(app.getPackageManager()).installPackage(album);
        MainActivity activity = StartTest.launch();
        try {
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            run(3000);
            keys(activity, "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER");
            AppStoreFragment store = page(main, AppStoreFragment.class);
            assertNotNull(PATH.toString(), store);
            run(3000);
            assertTrue("Video player not listed", shows(store.getView(), "Video player"));
            assertTrue("Photo album not listed", shows(store.getView(), "Photo album"));
            // The first app has the focus: right to the album, held OK asks whether to uninstall it.
            keys(activity, "DPAD_RIGHT");
            StartLauncher.holdKey(activity, "DPAD_CENTER");
            run(1000);
            android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(PATH.toString(), asked != null && asked.isShowing()
                    && shows(asked.getWindow().getDecorView(), "是否卸载 Photo album？"));
        } finally {
            StartTest.cloud.stop();
        }
    }
}
