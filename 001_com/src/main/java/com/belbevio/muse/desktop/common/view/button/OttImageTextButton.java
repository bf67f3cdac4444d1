/*
 * Builds an icon-plus-label button from an inflated layout, reading its background, label and icon
 * from styled attributes. Every background change is passed to the skin-support helper so skins
 * can restyle it. defaultBg holds the background that resetBackground restores, and setBg updates
 * it.
 */
package com.belbevio.muse.desktop.common.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.DensityUtils;
import com.huiaichang.sdm.desktop.R;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class OttImageTextButton extends ConstraintLayout implements SkinCompatSupportable {

    private ImageView imageView;

    private MuseTextView textView;

    private SkinCompatBackgroundHelper skinHelper;

    /**
     * Background restored by resetBackground; setBg replaces it.
     */
    private int defaultBg = R.drawable.ott_bg_image_text_button;

    public OttImageTextButton(Context context) {
        this(context, null);
    }

    public OttImageTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttImageTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper must exist before initView, because initView calls the overridden
        // setBackgroundResource, which reports the resource to it.
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.button_ott_image_text, this, true);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ImageTextButton);

        setBackgroundResource(array.getResourceId(0, defaultBg));

        textView = findViewById(com.player.sc.R.id.text);
        // The size is read in pixels from attribute index 15, falling back to 14 sp converted to
        // pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(15, DensityUtils.spToPx(getContext(), 14)));
        textView.setTextResId(array.getResourceId(8, R.string.empty_string));
        textView.setTextColor(array.getColor(9, getResources().getColor(R.color.color_white_3)));

        imageView = findViewById(com.player.sc.R.id.image);

        int imageResId = array.getResourceId(1, 0);
        float imageWidth = array.getDimension(3, 0);
        float imageHeight = array.getDimension(2, 0);

        // With no icon resource the image is removed from layout; a zero width or height attribute
        // keeps the inflated size for that side.
        if (imageResId == 0) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setImageResource(imageResId);
            if (imageWidth != 0) {
                imageView.getLayoutParams().width = (int) imageWidth;
            }
            if (imageHeight != 0) {
                imageView.getLayoutParams().height = (int) imageHeight;
            }
        }

        array.recycle();
    }

    /**
     * Restores the latest default background and asks the label to refresh its text.
     */
    public void resetBackground() {
        setBackgroundResource(defaultBg);
        textView.refreshText();
    }

    public void refreshText() {
        textView.refreshText();
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    /**
     * Every background set, from initView or setBg, is reported to the skin helper; the null check
     * covers calls made before the helper is assigned.
     */
    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    /**
     * The background is applied first and then saved as the default for resetBackground.
     */
    public void setBg(int bg) {
        setBackgroundResource(bg);
        this.defaultBg = bg;
    }

    /**
     * Also makes the icon visible, so this can show an icon that was hidden because no attribute
     * supplied one.
     */
    public void setImage(int resId) {
        imageView.setImageResource(resId);
        imageView.setVisibility(VISIBLE);
    }

    public void setText(int resId) {
        textView.setTextResId(resId);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
