/*
 * A RoundedImageView with two skin helpers, one for the image source and one for the background.
 * Each loads its own attribute at construction. applySkin asks both to resolve again, and each
 * resource setter tells the matching helper the new id.
 */
package com.belbevio.muse.desktop.common.view.skin;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatImageHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatRoundedImageView extends RoundedImageView implements SkinCompatSupportable {

    private SkinCompatImageHelper skinImageHelper;

    private SkinCompatBackgroundHelper skinBackgroundHelper;

    public SkinCompatRoundedImageView(@NonNull Context context) {
        this(context, null);
    }

    public SkinCompatRoundedImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatRoundedImageView(@NonNull Context context, @Nullable AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        skinImageHelper = new SkinCompatImageHelper(this);
        skinImageHelper.loadFromAttributes(attrs, defStyleAttr);

        skinBackgroundHelper = new SkinCompatBackgroundHelper(this);
        skinBackgroundHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        // Resolves the image source and background again for the current skin.
        if (skinImageHelper != null) {
            skinImageHelper.applySkin();
        }
        if (skinBackgroundHelper != null) {
            skinBackgroundHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // Both helpers are set only after the super constructor returns, so this setter and
        // setImageResource can run while they are still null.
        if (skinBackgroundHelper != null) {
            skinBackgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The image helper records resId, so the next applySkin resolves this drawable for the
        // current skin.
        if (skinImageHelper != null) {
            skinImageHelper.onSetImageResource(resId);
        }
    }
}
