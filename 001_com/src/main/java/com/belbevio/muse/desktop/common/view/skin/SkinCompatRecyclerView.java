/*
 * A RecyclerView that takes part in skin switching. A SkinCompatBackgroundHelper reads the
 * background from the layout attributes at construction, and applySkin asks that helper to resolve
 * the background again for the current skin. Both shorter constructors chain down to the
 * three-argument one, so every instance gets a helper.
 */
package com.belbevio.muse.desktop.common.view.skin;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * RecyclerView whose background is resolved again on skin change (the order-list pages).
 */
public class SkinCompatRecyclerView extends RecyclerView implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper skinHelper;

    public SkinCompatRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SkinCompatRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper must exist before loadFromAttributes, which reads the background given in the
        // layout.
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        // skinHelper is only assigned after super() returns, so an override reached from inside
        // the super constructor sees null and has to skip it.
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // The helper is told the new id after the view applies it, so that later skin changes
        // start from this id, not the one from the layout.
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }
}
