/*
 * Keyboard view for popup key panels; it turns off click sound effects when constructed and
 * otherwise draws the same way as the platform KeyboardView.
 */
package com.belbevio.keyboard.ui.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class PopupKeyboardView extends KeyboardView {
    private Context context;

    public PopupKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setSoundEffectsEnabled(false);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }
}
