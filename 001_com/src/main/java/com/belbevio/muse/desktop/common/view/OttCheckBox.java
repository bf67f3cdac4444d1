/*
 * Inflates the ott_check_box layout into this frame as its only setup, so the look and children
 * come from that layout; the class itself holds no state or listeners.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.huiaichang.sdm.desktop.R;

public class OttCheckBox extends FrameLayout {

    public OttCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.ott_check_box, this, true);
    }
}
