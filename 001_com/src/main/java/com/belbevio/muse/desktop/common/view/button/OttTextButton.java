/*
 * Builds a text-only button whose background follows the skin framework. The constructor creates
 * the skin background helper before initAttrs runs. initAttrs inflates the layout, sets the
 * background from styled attribute 0 or a default drawable, and applies text size, text and
 * colour. The overridden setBackgroundResource keeps the helper informed of every background so
 * applySkin can reapply it.
 */
package com.belbevio.muse.desktop.common.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.DensityUtils;
import com.huiaichang.sdm.desktop.R;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 仅有文字的按钮
 */
public class OttTextButton extends ConstraintLayout implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper skinHelper;

    private MuseTextView titleText;

    public OttTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);

        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attr) {
        LayoutInflater.from(getContext()).inflate(R.layout.button_ott_text, this, true);

        TypedArray array = getContext().obtainStyledAttributes(attr, R.styleable.ImageTextButton);

        setBackgroundResource(array.getResourceId(
                0, R.drawable.ott_bg_button_32
        ));

        titleText = findViewById(com.player.sc.R.id.text);

        // Index 15 is read in pixels; when it is absent, 14dp is converted to pixels.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(
                15, DensityUtils.dpToPx(getContext(), 14.0F)
        ));

        // The text is replaced only when index 8 holds a resource, so a missing attribute keeps
        // whatever text the inflated layout already has.
        int titleTextId = array.getResourceId(8, 0);
        if (titleTextId != 0)
            titleText.setTextResId(titleTextId);

        titleText.setTextColor(array.getColor(9, getResources().getColor(R.color.color_white_3)));

        array.recycle();
    }


    /**
     * Hands the colour refresh to the MuseTextView's refreshSkinColor.
     */
    public void resetText() {
        titleText.refreshSkinColor();
    }

    @Override
    public void applySkin() {
        if (skinHelper!=null)skinHelper.applySkin();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper!=null)skinHelper.onSetBackgroundResource(resId);
    }

    public void setText(int resId) {
        titleText.setTextResId(resId);
    }

    public void setText(String text) {
        titleText.setText(text);
    }
}
