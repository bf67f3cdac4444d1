/*
 * Builds a focus-aware text-and-icon button that swaps both its icon and its text colour when it
 * gains or loses focus. The constructor first creates a skin background helper. initAttrs then
 * inflates the layout, copies the ImageTextButton styled attributes into the views and the two
 * colour fields, and registers the focus listener. Because setBackgroundResource is overridden to
 * notify the helper, every background set here or later is reapplied when the skin changes.
 */
package com.belbevio.muse.desktop.common.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.DensityUtils;
import com.huiaichang.sdm.desktop.R;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class OttRechargeVipButton extends ConstraintLayout implements SkinCompatSupportable {

    /**
     * Created before initAttrs runs, so the background set there is already tracked for skin
     * changes; it is null before that point, hence the checks below.
     */
    private SkinCompatBackgroundHelper skinHelper;

    private TextView titleText;
    private ImageView iconImage;
    private int normalTextColor;
    private int selectedTextColor;

    public OttRechargeVipButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttRechargeVipButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);

        initAttrs(attrs);
    }

    /**
     * Focus installs the two fixed recharge drawables, replacing whatever icon came from the
     * attributes. setImage does not touch visibility, so an icon hidden for a missing attribute
     * stays hidden.
     */
    private void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setImage(R.drawable.ott_ic_recharge_vip_selected);
            setTextColor(selectedTextColor);
        } else {
            setImage(R.drawable.ott_ic_recharge_vip);
            setTextColor(normalTextColor);
        }
    }


    private void initAttrs(AttributeSet attr) {
        LayoutInflater.from(getContext()).inflate(R.layout.button_ott_license, this, true);

        TypedArray array = getContext().obtainStyledAttributes(attr, R.styleable.ImageTextButton);

        setBackgroundResource(array.getResourceId(
                0, R.drawable.ott_bg_image_text_button
        ));

        titleText = findViewById(com.player.sc.R.id.text);

        // Index 15 gives the size in pixels; when it is not set, 14dp is converted to pixels by
        // DensityUtils.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(
                15, DensityUtils.dpToPx(getContext(), 14.0F)
        ));

        titleText.setText(array.getResourceId(8, 0));

        // Both colours fall back to app colours and are kept in fields so the focus listener can
        // reuse them.
        normalTextColor = array.getColor(
                9,
                getResources().getColor(R.color.color_yellow_3));

        selectedTextColor = array.getColor(
                10,
                getResources().getColor(R.color.color_orange));

        titleText.setTextColor(normalTextColor);

        iconImage = findViewById(com.player.sc.R.id.image);

        int resId = array.getResourceId(1, 0);
        // A missing icon attribute collapses the image with GONE so it takes no space.
        if (resId == 0) {
            iconImage.setVisibility(View.GONE);
        } else {
            iconImage.setImageResource(resId);
        }

        array.recycle();

        setOnFocusChangeListener(this::onFocusChange);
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
        titleText.setText(resId);
    }

    public void setText(String text) {
        titleText.setText(text);
    }

    public void setTextColor(int color) {
            titleText.setTextColor(color);
    }
}
