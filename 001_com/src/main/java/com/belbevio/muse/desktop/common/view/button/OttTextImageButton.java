/*
 * Builds a skinnable button with text, an optional icon and a text shadow, all configured from the
 * ImageTextButton styled attributes. The constructor creates the skin background helper first.
 * initAttrs then inflates the layout, sets the background, text size, text, colour and shadow, and
 * finally the icon with optional fixed dimensions. setBackgroundResource is overridden so the
 * helper tracks every background for later applySkin calls; the public setters only swap the icon
 * or the text.
 */
package com.belbevio.muse.desktop.common.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.DensityUtils;
import com.huiaichang.sdm.desktop.R;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 文字图像按钮
 */
public class OttTextImageButton extends ConstraintLayout implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper skinHelper;

    private MuseTextView titleText;
    private ImageView iconImage;

    public OttTextImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttTextImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);

        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attr) {
        LayoutInflater.from(getContext()).inflate(R.layout.button_ott_text_image, this, true);

        TypedArray array = getContext().obtainStyledAttributes(attr, R.styleable.ImageTextButton);

        setBackgroundResource(array.getResourceId(
                0, R.drawable.ott_bg_text_image_button
        ));

        titleText = findViewById(com.player.sc.R.id.text);

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(
                15, DensityUtils.dpToPx(getContext(), 14.0F)
        ));

        titleText.setTextResId(array.getResourceId(8, 0));

        titleText.setTextColor(array.getColor(9, getResources().getColor(R.color.color_white_3)));

        // The arguments follow TextView.setShadowLayer order: index 14 is the radius, 12 the x
        // offset, 13 the y offset and 11 the colour, which defaults to transparent. With a radius
        // of 0, no shadow is drawn.
        titleText.setShadowLayer(
                array.getInteger(14, 0),
                array.getInteger(12, 0),
                array.getInteger(13, 0),
                array.getInteger(11, getResources().getColor(R.color.transparent))
        );

        iconImage = findViewById(com.player.sc.R.id.image);
        int resId = array.getResourceId(1, 0);

        // Both dimensions default to 0, which means the size from the inflated layout is kept.
        float width = array.getDimension(3, 0.0F);
        float height = array.getDimension(2, 0.0F);

        if (resId == 0) {
            iconImage.setVisibility(View.GONE);
        } else {
            iconImage.setImageResource(resId);

            // Applied only when an icon exists. The float pixel value is truncated (48.6 becomes
            // 48), and the params are changed in place before the view is first laid out.
            if (width != 0)
                iconImage.getLayoutParams().width = (int) width;

            if (height != 0)
                iconImage.getLayoutParams().height = (int) height;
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
        if (skinHelper != null)
            skinHelper.onSetBackgroundResource(resId);
    }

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
