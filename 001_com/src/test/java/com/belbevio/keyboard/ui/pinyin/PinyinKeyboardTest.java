package com.belbevio.keyboard.ui.pinyin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.belbevio.muse.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The pinyin keyboard: the number keyboard type brings up the number keys. */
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
        keyboard.showKeyboardFor(text, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // What the number key does.
        keyboard.showKeyboardFor(text, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals('1', PinyinKeyboard.getKeyboard().getKeys().get(0).codes[0]);
    }
}
