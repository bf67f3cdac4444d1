package com.belbevio.muse.desktop.ui.ott.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.ConfigPrefs;
import com.belbevio.muse.desktop.ConfigStore;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.start.StartLauncher;
import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionPagesStartTest;
import com.huiaichang.sdm.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** From the main screen by remote keys: settings (the list's last button row and the 信息 row after it whole in the window), a settings switch (the settings password) that persists, a settings dialog that BACK closes, and settings behind the password. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class OttSettingsStartTest {

    @Test
    public void passwordSwitchPersists() throws Exception {
        // A TV has no touch screen: its windows are never in touch mode.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        try {
            MainActivity activity = StartTest.launch();
            assertNotNull(StartTest.waitFor(activity, OttMainFragment.class));
            run(1000);
            // Settings open at once while no password is asked; the interface page holds the password switch.
            select(activity, R.string.button_settings);
            assertEquals(1, waitForSettings(activity, 1).size());
            // DOWN to the list's last row with a button (关于): it lies whole inside the 960x540 window.
            for (int i = 0; i < 6; i++) {
                key(activity, "DPAD_DOWN");
            }
            View last = item(R.string.page_settings_about);
            Rect at = new Rect();
            assertTrue(last.findViewById(R.id.button).hasFocus() && last.getGlobalVisibleRect(at));
            assertTrue(at.toShortString(), at.height() == last.getHeight() && new Rect(0, 0, 960, 540).contains(at));
            // The row after it, 信息 (no button: the keys stop at 关于), shows its title and its text (MAC, model, version) whole.
            View info = item(R.string.setting_info);
            assertTrue(TraditionPagesStartTest.whole(text(info, R.string.setting_info)) && TraditionPagesStartTest.whole(info.findViewById(R.id.text_end)));
            open(activity, R.string.page_settings_ui);
            assertEquals(2, waitForSettings(activity, 2).size());
            CompoundButton needPwd = item(R.string.setting_need_pwd).findViewById(R.id.switcher);
            assertFalse(needPwd.isChecked());
            focus(activity, needPwd);
            key(activity, "DPAD_CENTER");
            assertTrue(needPwd.isChecked());
            // The switch writes the store that the settings button's password check reads.
            assertTrue(new ConfigPrefs(RuntimeEnvironment.getApplication(), new ConfigStore()).isSettingNeedPwd());
            // A settings dialog opens by keys; BACK closes it and the focus is back in the settings list.
            key(activity, "BACK");
            assertEquals(1, waitForSettings(activity, 1).size());
            open(activity, R.string.setting_database);
            assertEquals(2, waitForSettings(activity, 2).size());
            open(activity, R.string.setting_clear_recent);
            View dialog = top();
            assertNotNull(text(dialog, R.string.setting_clear_recent_confirm));
            key(activity, "BACK");
            assertFalse(dialog.isShown());
            assertTrue(settings(activity).get(1).getView().findViewById(R.id.setting_list).hasFocus());
            // BACK leaves both settings pages; the settings now ask for the code's password.
            key(activity, "BACK");
            assertEquals(1, waitForSettings(activity, 1).size());
            key(activity, "BACK");
            assertEquals(0, waitForSettings(activity, 0).size());
            select(activity, R.string.button_settings);
            assertNotNull(text(top(), R.string.pwd_input_hint));
            type(activity, "123");
            run(1000);
            assertEquals(0, settings(activity).size());
            assertNotNull(text(top(), R.string.pwd_input_hint));
            type(activity, "542317");
            assertEquals(1, waitForSettings(activity, 1).size());
        } finally {
            StartTest.cloud.stop();
        }
    }

    /** Moves the focus to the shown button labelled so and presses OK on it. */
    static void select(MainActivity activity, int label) throws Exception {
        focus(activity, focusable(text(top(), label)));
        key(activity, "DPAD_CENTER");
    }

    /** Types the code on the password dialog's number keys (1 to 9, then 0) and presses its OK button. */
    static void type(MainActivity activity, String code) throws Exception {
        RecyclerView keys = top().findViewById(R.id.keyboard_number).findViewById(R.id.keyboard_abc_view);
        for (char c : code.toCharArray()) {
            focus(activity, keys.findViewHolderForAdapterPosition(c == '0' ? 9 : c - '1').itemView);
            key(activity, "DPAD_CENTER");
        }
        focus(activity, top().findViewById(R.id.button_confirm));
        key(activity, "DPAD_CENTER");
    }

    /**
     * Arrow keys to the shown button labelled so, or to the button of the settings row titled so
     * (down the shown settings list until the row is in view), then OK.
     */
    public static void open(MainActivity activity, int label) throws Exception {
        run(300);
        View v = text(top(), label);
        for (int i = 0; i < 20 && (v == null || below(v)); i++) {
            List<OttSettingsFragment> pages = settings(activity);
            RecyclerView list = pages.isEmpty() ? null : pages.get(pages.size() - 1).getView().findViewById(R.id.setting_list);
            // A settings page just opened gives its list the focus a moment later.
            for (int j = 0; j < 40 && list != null && !list.hasFocus(); j++) {
                run(50);
            }
            View last = list == null ? null : list.getChildAt(list.getChildCount() - 1);
            if (last != null && !last.hasFocus()) {
                focus(activity, last);
            } else {
                key(activity, "DPAD_DOWN");
            }
            v = text(top(), label);
        }
        assertNotNull(activity.getString(label), v);
        while (!v.isFocusable() && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        focus(activity, v.getParent() instanceof RecyclerView ? v.findViewById(R.id.button) : v);
        key(activity, "DPAD_CENTER");
    }

    /** A settings row (by a view in it) whose button starts below its list's bottom edge: laid out, but not in view. */
    static boolean below(View v) {
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        if (!(v.getParent() instanceof RecyclerView)) {
            return false;
        }
        int[] button = new int[2], list = new int[2];
        v.findViewById(R.id.button).getLocationInWindow(button);
        ((View) v.getParent()).getLocationInWindow(list);
        return button[1] >= list[1] + ((View) v.getParent()).getHeight();
    }

    /** The settings list row whose title is shown so. */
    static View item(int title) {
        View v = text(top(), title);
        assertNotNull(v);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static void key(MainActivity activity, String name) throws Exception {
        StartLauncher.pressKey(activity, name);
        run(500);
    }

    /** Arrow keys move the focus to the view, as a user turns toward it (TraditionPagesStartTest.focusOn). */
    static void focus(MainActivity activity, View view) throws Exception {
        TraditionPagesStartTest.focusOn(activity, view);
    }

    /** The topmost shown window (a dialog over the activity, or the activity's own). */
    public static View top() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View top = null;
        for (View v : windows) {
            if (v.isShown()) {
                top = v;
            }
        }
        return top;
    }

    static TextView text(View root, int res) {
        return text(root, root.getContext().getString(res));
    }

    static TextView text(View root, String text) {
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
    static View focusable(View label) {
        assertNotNull(label);
        View v = label;
        while (!v.isFocusable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    public static List<OttSettingsFragment> waitForSettings(MainActivity activity, int count) throws Exception {
        for (int i = 0; i < 50 && settings(activity).size() != count; i++) {
            run(100);
        }
        return settings(activity);
    }

    static List<OttSettingsFragment> settings(MainActivity activity) {
        List<OttSettingsFragment> found = new ArrayList<>();
        collect(activity.getSupportFragmentManager(), found);
        return found;
    }

    static void collect(FragmentManager fm, List<OttSettingsFragment> into) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof OttSettingsFragment && f.isAdded()) {
                into.add((OttSettingsFragment) f);
            }
            collect(f.getChildFragmentManager(), into);
        }
    }

    static void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
