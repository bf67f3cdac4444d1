/*
 * A KeyboardView that, before each draw, takes the Keyboard most recently set by PinyinKeyboard
 * and, in landscape, resizes the Z and delete keys using the width of the first key as its unit.
 * The orientation is read from BaseSystemKeyboard and not from PinyinKeyboard.
 */
package com.belbevio.keyboard.ui.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.belbevio.keyboard.ui.system.BaseSystemKeyboard;
import com.belbevio.muse.desktop.R;

import java.util.Iterator;

//键盘类
public class PinyinKeyboardView extends KeyboardView {
    private Keyboard keyboard;
    private Context context;

    public PinyinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 横屏时调整Z键和删除键的宽度与位置
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The shared static keyboard is drawn from, not the one given to setKeyboard, so a
        // keyboard must have been set before the first draw.
        this.keyboard = PinyinKeyboard.getKeyboard();
        String orientation = BaseSystemKeyboard.getOrientation(); //portrait 是竖屏，landscape 是横屏
        boolean firstCell = false;
        int x0 = 0;

        Iterator iterator = this.keyboard.getKeys().iterator();
        // The outer loop runs once: after every key is checked the base draw runs and the method
        // returns.
        while (true) {
            while (iterator.hasNext()) {
                Keyboard.Key key = (Keyboard.Key) iterator.next();
                if (!firstCell) {
                    firstCell = true;
                    // The first key's width becomes the unit x0.
                    x0 = key.width;
                }

                if ("landscape".equals(orientation)) {
                    if (key.codes[0] == this.context.getResources().getInteger(R.integer.keycode_upper_z)) {
                        key.width = x0;
                    }

                    if (key.codes[0] == this.context.getResources().getInteger(R.integer.keycode_delete)) {
                        key.width = x0;
                        // With a 100px unit the delete key becomes 100px wide at x 400, the fifth
                        // slot; the changes are made on the Key objects themselves, so they
                        // persist across draws.
                        key.x = 4 * x0;
                    }
                }
            }

            super.onDraw(canvas);
            return;
        }
    }
}
