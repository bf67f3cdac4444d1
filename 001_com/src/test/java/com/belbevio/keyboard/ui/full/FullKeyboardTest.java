/*
 * Checks that deleting through the base system keyboard inside FullKeyboard reports the new text
 * to the listener set on FullKeyboard.
 */
package com.belbevio.keyboard.ui.full;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.belbevio.keyboard.ui.system.BaseSystemKeyboard;
import com.belbevio.muse.desktop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The full keyboard: input on the keyboard it shows reaches the listener its host set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FullKeyboardTest {

    @Test
    public void inputOnAChildKeyboardReachesTheInputListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the keyboard is built, so its views are inflated with this theme.
        activity.setTheme(R.style.AppTheme);
        FullKeyboard keyboard = new FullKeyboard(activity, null);
        List<String> heard = new ArrayList<>();
        keyboard.setInputListener((type, word) -> heard.add(word));
        EditText text = new EditText(activity);
        text.setText("ab");
        // Caret after "ab", so one deleteChar removes "b" and the listener hears "a".
        text.setSelection(2);
        // The child is looked up by id, so renaming keyboard_base in the layout breaks this test.
        BaseSystemKeyboard system = keyboard.findViewById(R.id.keyboard_base);
        system.bindEditText(text, 0);
        system.deleteChar();
        assertEquals("[a]", heard.toString());
    }
}
