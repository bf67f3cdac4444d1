/*
 * Renders one key from KeyItemData. It inflates a layout holding a label and an icon, and bindKey
 * shows exactly one of them depending on the key type. The view itself takes clicks and focus
 * while blocking its children from focus, so focus lands on the key as a whole.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

public class KeyItemView extends LinearLayout {
    private AppCompatTextView labelView;
    private ImageView iconView;

    public KeyItemView(Context context) {
        this(context, null);
    }

    public KeyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ott_key_item_view, this, true);
        labelView = findViewById(R.id.text_label);
        iconView = findViewById(R.id.imageview);
        setClickable(true);
        setFocusable(true);
        // Keeps focus off the inner label and icon so that focus and clicks stay on this view.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void bindKey(KeyItemData item) {
        // Type 1 is an icon key; iconRes must be a valid drawable id, because it is loaded through
        // the resources directly.
        if (item.getType() == 1) {
            labelView.setVisibility(GONE);
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(getContext().getResources().getDrawable(item.getIconRes()));
        } else {
            labelView.setVisibility(VISIBLE);
            iconView.setVisibility(GONE);
            labelView.setText(item.getLabel());
        }
    }

    public void setBg(int bg) {
        setBackgroundResource(bg);
    }

    public void setTextColor(int color) {
        labelView.setTextColor(color);
    }

    /**
     * The value is applied in raw pixels because of COMPLEX_UNIT_PX, so callers must pass a pixel
     * size rather than an sp value.
     */
    public void setTextSize(int sp) {
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp);
    }
}
