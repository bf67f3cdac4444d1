package com.belbevio.muse.desktop.ui.tradition.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.tradition.songlist.TraditionSongListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The tradition home shell's pages, opened and left by remote keys from the program's start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class TraditionPagesStartTest {

    /** Keys reach the songs tile; OK opens the song list with the song server's songs; BACK returns home. */
    @Test
    public void songsTileOpensTheSongListAndBackLeavesIt() throws Exception {
        TraditionShellTest.chooseSkin(true, false);
        // The video's idle timer off (-1), so a slow start doesn't fill the screen with the video.
        RuntimeEnvironment.getApplication().getSharedPreferences("muse_config", 0).edit().putInt("fullscreen_delay", -1).commit();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        try {
            MainActivity activity = StartTest.launch();
            TraditionMainFragment main = StartTest.waitFor(activity, TraditionMainFragment.class);
            run(3000);
            for (int i = 0; i < 12 && !focused(activity).equals("歌曲"); i++) {
                View focus = activity.getWindow().getDecorView().findFocus();
                StartLauncher.pressKey(activity, inside(activity, focus, "home_container") ? "DPAD_LEFT"
                        : focus != null && inside(activity, (View) focus.getParent(), "video_view_container") ? "DPAD_RIGHT" : "DPAD_DOWN");
                run(600);
            }
            StartLauncher.pressKey(activity, "DPAD_CENTER");
            TraditionSongListFragment songs = null;
            for (int i = 0; i < 200 && songs == null; i++) {
                run(50);
                songs = main.findFragment(TraditionSongListFragment.class);
            }
            assertNotNull(songs);
            run(3000);
            assertTrue("the song list shows songs", shows(songs.getView(), "十年"));
            StartLauncher.pressKey(activity, "BACK");
            run(2000);
            assertFalse("BACK leaves the song list", songs.isAdded() && !songs.isHidden() && songs.getView() != null && songs.getView().isShown());
        } finally {
            TraditionShellTest.stop();
        }
    }

    private static String focused(MainActivity activity) {
        View focus = activity.getWindow().getDecorView().findFocus();
        return focus == null ? "" : text(focus);
    }

    private static boolean inside(MainActivity activity, View view, String idName) {
        for (View p = view; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getId() != View.NO_ID && idName.equals(activity.getResources().getResourceEntryName(p.getId()))) {
                return true;
            }
        }
        return false;
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = text(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty()) {
                    return t;
                }
            }
        }
        return "";
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            StartLauncher.deliverStartedServices();
        }
    }
}
