package com.belbevio.muse.desktop.ui.tradition.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbevio.muse.common.utils.view.StaticLayoutView;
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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The tradition home shell's pages, opened and left by remote keys from the program's start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class TraditionPagesStartTest {

    /** Keys reach the songs tile; OK opens the song list with the song server's songs; BACK returns home. */
    @Test
    public void songsTileOpensTheSongListAndBackLeavesIt() throws Exception {
        MainActivity activity = start();
        try {
            TraditionMainFragment main = StartTest.waitFor(activity, TraditionMainFragment.class);
            TraditionSongListFragment songs = openSongs(activity, main);
            assertTrue("the song list shows songs", shows(songs.getView(), "十年"));
            StartLauncher.pressKey(activity, "BACK");
            run(2000);
            assertFalse("BACK leaves the song list", songs.isAdded() && !songs.isHidden() && songs.getView() != null && songs.getView().isShown());
        } finally {
            TraditionShellTest.stop();
        }
    }

    /** A tradition skin stored, the video's idle timer off (-1) so a slow run keeps it windowed, a TV's keys; then the start. */
    static MainActivity start() throws Exception {
        TraditionShellTest.chooseSkin(true, false);
        RuntimeEnvironment.getApplication().getSharedPreferences("muse_config", 0).edit().putInt("fullscreen_delay", -1).commit();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        return StartTest.launch();
    }

    /** Keys to the home's songs tile, OK: the song list page, once it lists songs. */
    static TraditionSongListFragment openSongs(MainActivity activity, TraditionMainFragment main) throws Exception {
        View tile = null;
        for (int i = 0; i < 200 && tile == null; i++) {
            run(50);
            tile = focusable(find(activity.getWindow().getDecorView(), "歌曲"));
        }
        assertNotNull("no songs tile", tile);
        focusOn(activity, tile);
        StartLauncher.pressKey(activity, "DPAD_CENTER");
        TraditionSongListFragment songs = page(main, TraditionSongListFragment.class);
        assertNotNull("OK on the songs tile opens no song list", songs);
        for (int i = 0; i < 100 && !shows(songs.getView(), "十年"); i++) {
            run(50);
        }
        return songs;
    }

    /** A page of the main fragment (pages are its children), polled for at most 20 s. */
    static <F extends Fragment> F page(TraditionMainFragment main, Class<F> wanted) throws Exception {
        F page = null;
        for (int i = 0; i < 400 && page == null; i++) {
            run(50);
            page = main.findFragment(wanted);
        }
        return page;
    }

    /** Arrow keys toward {@code target} (across while it is level with the focus, else up or down) until it has the focus. */
    static void focusOn(MainActivity activity, View target) throws Exception {
        StringBuilder path = new StringBuilder();
        for (int i = 0; i < 30 && !target.hasFocus(); i++) {
            View focus = activity.getWindow().getDecorView().findFocus();
            Rect f = new Rect();
            Rect t = new Rect();
            target.getGlobalVisibleRect(t);
            String key = "DPAD_DOWN";
            if (focus != null) {
                focus.getGlobalVisibleRect(f);
                boolean level = f.top < t.bottom && t.top < f.bottom;
                key = level ? (t.centerX() < f.centerX() ? "DPAD_LEFT" : "DPAD_RIGHT") : (t.centerY() < f.centerY() ? "DPAD_UP" : "DPAD_DOWN");
                path.append(text(focus)).append(f.toShortString()).append(' ');
            }
            path.append(key).append(' ');
            StartLauncher.pressKey(activity, key);
            run(400);
        }
        assertTrue("keys never reached " + text(target) + ": " + path, target.hasFocus());
    }

    /** The shown view whose text (a text view's, or a key's drawn label) is exactly {@code text}, or null. */
    static View find(View view, String text) {
        CharSequence label = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof StaticLayoutView && ReflectionHelpers.getField(view, "layout") != null
                ? ((Layout) ReflectionHelpers.getField(view, "layout")).getText() : null;
        if (label != null && text.contentEquals(label) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view itself or its nearest ancestor that takes the focus. */
    static View focusable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isFocusable()) {
                return v;
            }
        }
        return null;
    }

    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String t = text(((ViewGroup) view).getChildAt(i));
            if (!t.isEmpty()) {
                return t;
            }
        }
        return "";
    }

    static boolean shows(View view, String text) {
        return view != null && find(view, text) != null;
    }

    static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            StartLauncher.deliverStartedServices();
        }
    }
}
