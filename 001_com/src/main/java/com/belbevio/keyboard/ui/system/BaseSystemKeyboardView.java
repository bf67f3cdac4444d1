/*
 * Draws the keyboard that BaseSystemKeyboard set most recently, first adjusting key geometry using
 * the shared static keyboard and orientation. In landscape, the upper-Z and delete keys take the
 * width of the first key, and delete is placed four key widths from the left.
 */
package com.belbevio.keyboard.ui.system;

import android.content.Context;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.belbevio.muse.desktop.R;

public class BaseSystemKeyboardView extends KeyboardView {
    private Context context;
    private Keyboard keyboard;

    public BaseSystemKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        this.keyboard = BaseSystemKeyboard.getKeyboard();
        int defaultWidth = 0;
        boolean initParam = true;
        // Example: if the first key is 60 wide, delete gets width 60 and x = 4 * 60 = 240. Keys
        // are changed in place before super.onDraw, so the change stays in the shared Keyboard.
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (initParam) {
                defaultWidth = key.width;
                initParam = false;
            }
            String orientation = BaseSystemKeyboard.getOrientation();
            // Keys are left untouched in any orientation except landscape.
            if (!"landscape".equals(orientation)) {
                continue;
            }
            if (key.codes[0] ==
                    context.getResources().getInteger(R.integer.keycode_upper_z)) {
                key.width = defaultWidth;
                continue;
            }
            if (key.codes[0] ==
                    context.getResources().getInteger(R.integer.keycode_delete)) {
                key.width = defaultWidth;
                key.x = 4 * key.width;
            }
        }
        super.onDraw(canvas);
    }
}
