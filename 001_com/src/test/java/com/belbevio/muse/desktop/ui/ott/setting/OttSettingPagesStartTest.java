package com.belbevio.muse.desktop.ui.ott.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.ott.setting.audio.AudioConfigFragment;
import com.belbevio.muse.desktop.ui.ott.setting.pubplay.OttSettingPubPlayFragment;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** From the main screen by remote keys: the settings pages that are fragments of their own open from their settings rows, and BACK returns to the settings list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class OttSettingPagesStartTest {

    @Test
    public void settingPagesOpenAndClose() throws Exception {
        // A TV has no touch screen: its windows are never in touch mode.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        try {
            MainActivity activity = StartTest.launch();
            OttMainFragment main = StartTest.waitFor(activity, OttMainFragment.class);
            assertNotNull(main);
            run(1000);
            select(activity, R.string.button_settings);
            assertEquals(1, waitForSettings(activity, 1).size());
            // Public play sits on the player page.
            opens(activity, main, R.string.page_settings_player, R.string.pub_play_setting, OttSettingPubPlayFragment.class);
            // Audio config opens once the voice engine has started (5 s after the main screen).
            run(5000);
            opens(activity, main, 0, R.string.setting_audio_config, AudioConfigFragment.class);
        } finally {
            StartTest.cloud.stop();
        }
    }

    /** In the settings group titled so (0: the first list), presses OK on the row, finds its page open, and BACK returns to the list. */
    private static void opens(MainActivity activity, OttMainFragment main, int group, int row, Class<? extends Fragment> page) throws Exception {
        int depth = group == 0 ? 1 : 2;
        if (group != 0) {
            open(activity, group);
            assertEquals(2, waitForSettings(activity, 2).size());
        }
        open(activity, row);
        Fragment shown = null;
        for (int i = 0; i < 100 && shown == null; i++) {
            run(50);
            shown = main.findFragment(page);
        }
        assertNotNull(page.getSimpleName() + " did not open", shown);
        key(activity, "BACK");
        for (int i = 0; i < 50 && main.findFragment(page) != null; i++) {
            run(100);
        }
        assertNull(main.findFragment(page));
        assertEquals(depth, waitForSettings(activity, depth).size());
        assertTrue(settings(activity).get(depth - 1).getView().findViewById(R.id.setting_list).hasFocus());
        if (group != 0) {
            key(activity, "BACK");
            assertEquals(1, waitForSettings(activity, 1).size());
        }
    }

    /** Moves the focus to the shown button labelled so and presses OK on it. */
    private static void select(MainActivity activity, int label) throws Exception {
        focus(focusable(text(top(), label)));
        key(activity, "DPAD_CENTER");
    }

    /** Presses OK on the button of the settings row titled so. */
    private static void open(MainActivity activity, int title) throws Exception {
        focus(item(title).findViewById(R.id.button));
        key(activity, "DPAD_CENTER");
    }

    /** The settings list row whose title is shown so. */
    private static View item(int title) {
        View v = text(top(), title);
        assertNotNull(v);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void key(MainActivity activity, String name) throws Exception {
        StartLauncher.pressKey(activity, name);
        run(500);
    }

    private static void focus(View view) {
        assertTrue(view.requestFocus());
    }

    /** The topmost shown window (a dialog over the activity, or the activity's own). */
    private static View top() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View top = null;
        for (View v : windows) {
            if (v.isShown()) {
                top = v;
            }
        }
        return top;
    }

    private static TextView text(View root, int res) {
        return text(root, root.getContext().getString(res));
    }

    private static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The focusable view that holds the label (the button or the key). */
    private static View focusable(View label) {
        assertNotNull(label);
        View v = label;
        while (!v.isFocusable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static List<OttSettingsFragment> waitForSettings(MainActivity activity, int count) throws Exception {
        for (int i = 0; i < 50 && settings(activity).size() != count; i++) {
            run(100);
        }
        return settings(activity);
    }

    private static List<OttSettingsFragment> settings(MainActivity activity) {
        List<OttSettingsFragment> found = new ArrayList<>();
        collect(activity.getSupportFragmentManager(), found);
        return found;
    }

    private static void collect(FragmentManager fm, List<OttSettingsFragment> into) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof OttSettingsFragment && f.isAdded()) {
                into.add((OttSettingsFragment) f);
            }
            collect(f.getChildFragmentManager(), into);
        }
    }

    private static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
