/*
 * Builds a license button with an icon and a label, whose icon and text color swap when focus
 * changes. Colors come first from styled attributes, then from the app-wide license style in
 * AppConfig when it gives a nonzero value. Setters can replace them later. Backgrounds are
 * reported to the skin-support helper so skins can restyle the button.
 */
package com.belbevio.muse.desktop.common.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.DensityUtils;
import com.huiaichang.sdm.desktop.R;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class OttLicenseButton extends ConstraintLayout implements SkinCompatSupportable {

    private ImageView iconView;

    private TextView textView;

    private SkinCompatBackgroundHelper skinHelper;

    /**
     * Colors applied by onFocusChanged; normalTextColor is also what refreshTextColor restores.
     */
    private int focusedTextColor, normalTextColor;

    public OttLicenseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttLicenseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
        initView(attrs);
    }
    /**
     * Swaps between two fixed icons whatever icon the attributes gave. setImage also makes the
     * icon visible, so an icon hidden at init appears after the first focus change.
     */
    private void onFocusChanged(View view, boolean focus) {
        if (focus) {
            setImage(R.drawable.ott_ic_license_dark);
            textView.setTextColor(focusedTextColor);
        } else {
            setImage(R.drawable.ott_ic_license);
            textView.setTextColor(normalTextColor);
        }
    }

    private void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.button_ott_license, this, true);

        textView = findViewById(com.player.sc.R.id.text);
        iconView = findViewById(com.player.sc.R.id.image);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
        setBackgroundResource(array.getResourceId(0, R.drawable.ott_bg_image_text_button));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the attribute dimension is used as pixels, with
        // 14 sp converted to pixels as the default.
        textView.setTextSize(0, array.getDimension(15, DensityUtils.spToPx(getContext(), 14)));
        textView.setText(array.getResourceId(8, R.string.empty_string));
        normalTextColor = array.getColor(9, getResources().getColor(R.color.color_yellow_3));
        focusedTextColor = array.getColor(10, getResources().getColor(R.color.color_orange));


        int iconResId = array.getResourceId(1, 0);

        // The array is recycled before the config is read; only the icon id is still needed from
        // it.
        array.recycle();

        // A zero config value means no override, so the attribute or default color stays.
        if (AppConfig.styleBean.license.getButtonTextColor() != 0) {
            normalTextColor = AppConfig.styleBean.license.getButtonTextColor();
        }
        if (AppConfig.styleBean.license.getButtonTextColorFocused() != 0) {
            focusedTextColor = AppConfig.styleBean.license.getButtonTextColorFocused();
        }

        textView.setTextColor(normalTextColor);

        if (iconResId == 0) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setImageResource(iconResId);
        }

        setOnFocusChangeListener(this::onFocusChanged);
    }

    public void refreshTextColor() {
        textView.setTextColor(normalTextColor);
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

    public void setBg(int bg) {
        setBackgroundResource(bg);
    }

    public void setImage(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(VISIBLE);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Updates the stored normal color, so losing focus and refreshTextColor keep using it.
     */
    public void setTextColor(int color) {
        this.normalTextColor = color;
        textView.setTextColor(color);
    }

    /**
     * Only stored; it shows on the next focus gain.
     */
    public void setTextColorFocused(int color) {
        this.focusedTextColor = color;
    }

    /**
     * TextView.setTextSize(float) uses scaled pixels, unlike the pixel size set in initView.
     */
    public void setTextSize(int size) {
        textView.setTextSize(size);
    }
}
