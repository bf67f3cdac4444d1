/*
 * Menu item of an icon and an optional skinnable label, read from styled attributes by index. A
 * transparent background is set during construction and recorded with the skin helper, which lets
 * a skin switch reapply it.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.huiaichang.sdm.desktop.R;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * Index 0 is the image and index 1 is the text within R.styleable.ImageTextMenu.
 */
public class ImageTextMenu extends ConstraintLayout implements SkinCompatSupportable {

    /**
     * Package-private, so other classes in this package can reach the image and text directly.
     */
    ImageView image;
    MuseTextView text;

    private SkinCompatBackgroundHelper skinHelper = new SkinCompatBackgroundHelper(this);

    public ImageTextMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.menu_image_text, this, true);
        // This runs in the constructor body, after the skinHelper field initializer, so the
        // override below records this drawable with the helper.
        setBackgroundResource(R.drawable.ott_bg_btn_transparent);
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImageTextMenu);

        text = findViewById(com.player.sc.R.id.text);
        final int textId = typedArray.getResourceId(1, 0);
        // A missing label attribute gives id 0, and the text view is hidden instead of being given
        // an unresolvable resource.
        if (textId == 0) {
            text.setVisibility(GONE);
        } else {
            text.setTextResId(textId);
        }
        image = findViewById(com.player.sc.R.id.image);
        image.setImageResource(typedArray.getResourceId(0, 0));
        typedArray.recycle();
    }

    public void clearText() {
        text.refreshSkinColor();
    }

    @Override
    public void applySkin() {
        // skinHelper is still null while the superclass constructor runs, which is why it is
        // checked here and in setBackgroundResource.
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
}
