/*
 * A RecyclerView whose background follows the skin library. The helper reads the background from
 * layout attributes at construction, and applySkin resolves it again when the skin changes.
 */
package com.belbevio.muse.desktop.common.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SmoothRecyclerView extends RecyclerView implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper skinHelper;

    public SmoothRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SmoothRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothRecyclerView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        skinHelper = new SkinCompatBackgroundHelper(this);
        // Reading the background attribute tells the helper which resource to resolve again on a
        // skin change.
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        // skinHelper is assigned only after the super constructor returns, so a call made while
        // that constructor runs sees null.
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
}
