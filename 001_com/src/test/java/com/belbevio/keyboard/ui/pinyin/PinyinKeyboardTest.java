/*
 * Robolectric tests of PinyinKeyboard: switching the shown keyboard to type 1 puts the key code
 * '1' first, and a keyboard removed from its parent can be garbage collected. Each step idles the
 * main looper for 500 ms so posted and delayed work runs before the next step.
 */
package com.belbevio.keyboard.ui.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.belbevio.muse.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.time.Duration;

/** The pinyin keyboard: the number keyboard type brings up the number keys; a removed keyboard is let go. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinyinKeyboardTest {

    @Test
    public void theNumberTypeShowsTheNumberKeys() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        PinyinKeyboard keyboard = new PinyinKeyboard(activity, null);
        activity.setContentView(keyboard);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        EditText text = new EditText(activity);
        // Type 0 first, so the later call switches away from an already shown keyboard.
        keyboard.showKeyboardFor(text, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // What the number key does.
        keyboard.showKeyboardFor(text, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The char '1' widens to 49 and is compared with the first code of the first key of the
        // static current keyboard.
        assertEquals('1', PinyinKeyboard.getKeyboard().getKeys().get(0).codes[0]);
    }

    @Test
    public void aRemovedKeyboardIsNotKeptByThePinyinManager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        PinyinKeyboard keyboard = new PinyinKeyboard(activity, null);
        root.addView(keyboard);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Taken before removal; only this weak reference remains once the local is nulled.
        WeakReference<PinyinKeyboard> removed = new WeakReference<>(keyboard);
        // What a recreated screen does with its old keyboard.
        root.removeView(keyboard);
        keyboard = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Up to 20 collections, stopping early once cleared; if it is still set afterwards,
        // something still holds a strong reference to the view.
        for (int i = 0; i < 20 && removed.get() != null; i++) {
            System.gc();
        }
        assertNull(removed.get());
    }
}
