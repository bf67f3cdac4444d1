/*
 * Builds a text-and-icon button whose icon taps are forwarded as clicks of the whole button.
 * initAttrs inflates the layout and copies text size, text, colour and icon from the
 * ImageTextButton styled attributes. It hides the icon when none is given. Children may take focus
 * before the container does.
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

import skin.support.widget.SkinCompatImageView;

/**
 * 文字图像按钮
 */
public class OttSongActionButton extends ConstraintLayout {

    private MuseTextView titleText;
    private SkinCompatImageView iconImage;

    public OttSongActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttSongActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attr) {
        LayoutInflater.from(getContext()).inflate(R.layout.button_ott_song_aciton, this, true);

        TypedArray array = getContext().obtainStyledAttributes(attr, R.styleable.ImageTextButton);

        titleText = findViewById(com.player.sc.R.id.text);

        // Index 15 sets the size in pixels; without it, 14dp is converted to pixels.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(
                15, DensityUtils.dpToPx(getContext(), 14.0F)
        ));

        titleText.setTextResId(array.getResourceId(8, 0));
        titleText.setTextColor(array.getColor(9, getResources().getColor(R.color.color_white_3)));

        iconImage = findViewById(com.player.sc.R.id.image);

        int resId = array.getResourceId(1, 0);
        if (resId == 0) {
            iconImage.setVisibility(View.GONE);
        } else {
            iconImage.setImageResource(resId);
        }

        // Routes icon taps through performClick, so the OnClickListener set on this layout handles
        // them too.
        iconImage.setOnClickListener(this::onClick);

        array.recycle();

        // With FOCUS_AFTER_DESCENDANTS, the layout receives focus only when no child accepts it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    private void onClick(View view) {
        performClick();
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
