/*
 * Vertical control button with an image above a skinnable text, built from styled attributes read
 * by index. Background changes are routed through the skin library's helper, which lets a skin
 * switch reapply the background. Setters swap the image or text later.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.DensityUtils;
import com.huiaichang.sdm.desktop.R;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * Index 0 is the image, 2 and 1 are width and height, 3 is the text, and 4 is the text size within
 * R.styleable.CtrlButton.
 */
public class CtrlButton extends LinearLayout implements SkinCompatSupportable {

    private ImageView image;
    private MuseTextView text;

    /**
     * Field initializers run only after the superclass constructor returns, so a call during
     * super() finds this field still null; the null checks below cover that window.
     */
    private SkinCompatBackgroundHelper skinHelper = new SkinCompatBackgroundHelper(this);

    public CtrlButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtrlButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Background attributes are registered with the helper before the child views are
        // inflated.
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        setOrientation(VERTICAL);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CtrlButton);
        LayoutInflater.from(getContext()).inflate(R.layout.main_ctrl_button_view, this, true);
        image = findViewById(R.id.ctrl_button_image);
        image.setImageResource(typedArray.getResourceId(0, 0));
        float imageWidth = typedArray.getDimension(2, 0);
        float imageHeight = typedArray.getDimension(1, 0);
        // Width is index 2 and height index 1. A value of 0, which is also the default when the
        // attribute is absent, keeps the size given by the layout.
        if(imageWidth != 0.0f) {
            // The cast drops the fraction, so 24.6 px becomes 24 px.
            image.getLayoutParams().width = (int)imageWidth;
        }
        if(imageHeight != 0.0f) {
            image.getLayoutParams().height = (int)imageHeight;
        }
        text = findViewById(R.id.ctrl_button_text);
        text.setTextResId(typedArray.getResourceId(3, 0));
        // The default of 12 dp is converted to pixels first, because the size is applied in
        // COMPLEX_UNIT_PX.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(4, DensityUtils.dpToPx(getContext(), 12)));
        typedArray.recycle();
    }

    public void clearText() {
        text.refreshSkinColor();
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    public void setImage(int image) {
        this.image.setImageResource(image);
    }

    public void setText(int text) {
        this.text.setTextResId(text);
    }

    public void setText(String text) {
        this.text.setText(text);
    }
}
