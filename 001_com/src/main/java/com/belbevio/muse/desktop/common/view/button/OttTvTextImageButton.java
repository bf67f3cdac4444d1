/*
 * Builds a skinnable text-and-icon button with a transparent default background. The constructor
 * creates the skin background helper before initAttrs runs. initAttrs inflates the layout, reads
 * the background, text size, text, colour and icon from the ImageTextButton styled attributes, and
 * collapses the icon when none is given. The overridden setBackgroundResource reports each
 * background to the helper so applySkin can reapply it after a skin change.
 */
package com.belbevio.muse.desktop.common.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.DensityUtils;
import com.huiaichang.sdm.desktop.R;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatSupportable;

/**
 * 文字图像按钮
 */
public class OttTvTextImageButton extends ConstraintLayout implements SkinCompatSupportable {

    /**
     * Null until the constructor assigns it, which is why the overrides below check it.
     */
    private SkinCompatBackgroundHelper skinHelper;

    private MuseTextView titleText;
    private SkinCompatImageView iconImage;

    public OttTvTextImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttTvTextImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);

        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attr) {
        LayoutInflater.from(getContext()).inflate(R.layout.button_ott_tv_text_image, this, true);

        TypedArray array = getContext().obtainStyledAttributes(attr, R.styleable.ImageTextButton);

        setBackgroundResource(array.getResourceId(
                0, R.drawable.ott_bg_btn_transparent
        ));

        titleText = findViewById(com.player.sc.R.id.text);

        // Index 15 is read in pixels; when it is absent, 14dp is converted to pixels.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(
                15, DensityUtils.dpToPx(getContext(), 14.0F)
        ));

        titleText.setTextResId(array.getResourceId(8, 0));

        titleText.setTextColor(array.getColor(9,
                getResources().getColor(R.color.color_white_3)));

        iconImage = findViewById(com.player.sc.R.id.image);

        int resId = array.getResourceId(1, 0);

        // Without an icon resource the image is set GONE, leaving only the text in the layout.
        if (resId == 0) {
            iconImage.setVisibility(View.GONE);
        } else {
            iconImage.setImageResource(resId);

        }

        array.recycle();
    }

    @Override
    public void applySkin() {
        if (skinHelper != null)
            skinHelper.applySkin();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper!=null)skinHelper.onSetBackgroundResource(resId);
    }

    /**
     * setImage does not restore visibility, so an icon collapsed at construction stays hidden.
     */
    public void setImage(int resId) {
        iconImage.setImageResource(resId);
    }

    public void setText(int resId) {
        titleText.setTextResId(resId);
    }

    public void setText(String text) {
        titleText.setText(text);
    }
}
