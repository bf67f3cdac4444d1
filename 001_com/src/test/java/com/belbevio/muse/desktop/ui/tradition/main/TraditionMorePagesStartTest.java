/*
 * Three tests each start the app on the tradition shell and reach one page from the main fragment.
 * The disco and app store pages open through openTile, and the U-disk page opens through the icon
 * that a mount brings up. Each test then presses keys on the page and checks the result: through
 * the view tree, the cloud's report count, a shown dialog or the home pager's current media. Every
 * test stops the shell in its finally block.
 */
package com.belbevio.muse.desktop.ui.tradition.main;

import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.find;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.focusOn;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.focusable;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.openTile;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.page;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.run;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.shows;
import static com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.start.UDiskHost;
import com.belbevio.muse.desktop.ui.tradition.appstore.TraditionAppStoreFragment;
import com.belbevio.muse.desktop.ui.tradition.disco.TraditionDiscoFragment;
import com.belbevio.muse.desktop.ui.tradition.udiskplay.TraditionUDiskPlayFragment;
import com.huiaichang.sdm.desktop.R;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/** The tradition shell's disco, app store and U-disk pages, opened by remote keys from the start, each doing its main action. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class TraditionMorePagesStartTest {
    /**
     * JUnit creates the folder before each test and deletes it after, so the U-disk test gets a
     * fresh directory.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The disco tile opens the disco picker; OK on a style starts it alone and reports the disco mode to the cloud. */
    @Test
    public void discoTilePicksAStyle() throws Exception {
        // The styles animate without end: frames come at vsync times (else the looper never idles).
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        MainActivity activity = start();
        try {
            TraditionMainFragment main = StartTest.waitFor(activity, TraditionMainFragment.class);
            TraditionDiscoFragment disco = openTile(activity, main, activity.getString(R.string.page_disco), TraditionDiscoFragment.class);
            run(2000);
            ViewGroup items = disco.getView().findViewById(R.id.container_disco);
            // Four styles are expected. Item 1 is the one picked, so the loop below can check
            // items on both sides of it.
            assertEquals(4, items.getChildCount());
            focusOn(activity, items.getChildAt(1));
            StartLauncher.pressKey(activity, "DPAD_CENTER");
            run(2000);
            for (int i = 0; i < 4; i++) {
                // For all four items, isAnimating must equal i == 1, so only the picked style
                // animates.
                assertEquals("item " + i, i == 1, ((SVGAImageView) items.getChildAt(i)).isAnimating());
            }
            // The cloud must have received exactly one disco-mode report, so picking a style is
            // reported once.
            assertEquals(1, StartTest.cloud.reportCount("disco-mode/report"));
        } finally {
            TraditionShellTest.stop();
        }
    }

    /** The app tile lists the cloud's apps; held OK on the installed one asks to uninstall it. */
    @Test
    public void appTileListsTheCloudAppsAndOffersToUninstall() throws Exception {
        // The package is put into the shadow package manager before start, so it is present when
        // the store lists the cloud's apps.
        PackageInfo album = new PackageInfo();
        album.packageName = "org.example.album";
        album.versionName = "0.3";
        album.setLongVersionCode(3);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(album);
        MainActivity activity = start();
        try {
            TraditionMainFragment main = StartTest.waitFor(activity, TraditionMainFragment.class);
            TraditionAppStoreFragment store = openTile(activity, main, activity.getString(R.string.page_app_store), TraditionAppStoreFragment.class);
            // The wait polls up to 100 rounds of run(50) for Photo album. Video player is then
            // checked in the same list with no wait of its own.
            for (int i = 0; i < 100 && !shows(store.getView(), "Photo album"); i++) {
                run(50);
            }
            assertTrue("Video player not listed", shows(store.getView(), "Video player"));
            focusOn(activity, focusable(find(store.getView(), "Photo album")));
            View root = activity.getWindow().getDecorView();
            long now = SystemClock.uptimeMillis();
            // The key events are built by hand and sent straight to the view root. The UP event
            // carries the DOWN's time, and run(1500) passes between the two, so the press counts
            // as held rather than as a short tap.
            root.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0));
            run(1500);
            root.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0));
            run(1000);
            android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // The question names the app by its label, so matching the text shows which app the
            // dialog is about.
            assertTrue(asked != null && asked.isShowing() && shows(asked.getWindow().getDecorView(), "是否卸载 Photo album？"));
        } finally {
            TraditionShellTest.stop();
        }
    }

    /** A mounted U-disk shows its icon; OK on it lists the disk's songs; OK on a song makes it the current one. */
    @Test
    public void uDiskIconListsAndPlaysTheDisksSongs() throws Exception {
        File disk = tmp.newFolder("usb0");
        // Two media files and a text file are created; only the two songs are checked below.
        for (String name : new String[]{"song1.mp4", "song2.mp3", "notes.txt"}) {
            assertTrue(new File(disk, name).createNewFile());
        }
        MainActivity activity = start();
        try {
            TraditionMainFragment main = StartTest.waitFor(activity, TraditionMainFragment.class);
            // The disk is mounted after the main fragment is up, and the icon appears some time
            // later, which is why the next loop polls for it.
            UDiskHost.mount(activity, disk.getPath());
            View icon = activity.findViewById(R.id.image_udisk);
            for (int i = 0; i < 100 && !icon.isShown(); i++) {
                run(100);
            }
            focusOn(activity, icon);
            StartLauncher.pressKey(activity, "DPAD_CENTER");
            // The page is looked up right after OK, with no wait, and a null result fails with the
            // message below.
            TraditionUDiskPlayFragment udisk = page(main, TraditionUDiskPlayFragment.class);
            assertNotNull("the U-disk icon opens no U-disk page", udisk);
            for (int i = 0; i < 100 && !shows(udisk.getView(), "song2.mp3"); i++) {
                run(50);
            }
            assertTrue(shows(udisk.getView(), "song1.mp4") && shows(udisk.getView(), "song2.mp3"));
            focusOn(activity, focusable(find(udisk.getView(), "song2.mp3")));
            StartLauncher.pressKey(activity, "DPAD_CENTER");
            // The loop polls up to 200 rounds of run(50) until the home pager has a current media.
            for (int i = 0; i < 200 && main.getHomePager().getCurrentMedia() == null; i++) {
                run(50);
            }
            assertNotNull("OK on a U-disk song plays it", main.getHomePager().getCurrentMedia());
            // Checking the name shows that the song picked is the one made current, not just that
            // some song was.
            assertEquals("song2.mp3", main.getHomePager().getCurrentMedia().getMediaName());
        } finally {
            TraditionShellTest.stop();
        }
    }
}
