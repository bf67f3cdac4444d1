// Stand-in for the leochuan layout managers (com.leochuan): a horizontal row of items spaced by itemSpace
// (negative overlaps them), each turned about its vertical axis by {@code angle} per item width it is away
// from the centre and faded from maxAlpha to minAlpha, the centre item drawn on top.
package com.leochuan;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This stub extends LinearLayoutManager, so LinearLayoutManager's own methods and scrolling apply
 * here, unlike leochuan's GalleryLayoutManager, which lays out and scrolls its items itself as a
 * plain RecyclerView.LayoutManager.
 */
public class GalleryLayoutManager extends LinearLayoutManager {
    private final int itemSpace;
    private float angle;
    private boolean flipRotate;
    private float minAlpha = 1f;
    private float maxAlpha = 1f;
    private boolean centerToFront;
    private final RecyclerView.ItemDecoration spacing = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.left = itemSpace;
            }
        }
    };

    public GalleryLayoutManager(Context context, int itemSpace) {
        super(context, HORIZONTAL, false);
        this.itemSpace = itemSpace;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        requestLayout();
    }

    /** Turns the items the other way round. */
    public void setFlipRotate(boolean flipRotate) {
        this.flipRotate = flipRotate;
        requestLayout();
    }

    public void setMinAlpha(float minAlpha) {
        this.minAlpha = minAlpha;
        requestLayout();
    }

    public void setMaxAlpha(float maxAlpha) {
        this.maxAlpha = maxAlpha;
        requestLayout();
    }

    public void setEnableBringCenterToFront(boolean enable) {
        this.centerToFront = enable;
        requestLayout();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(spacing);
        view.addItemDecoration(spacing);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    private void transformChildren() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = Math.max(child.getWidth(), 1);
            float offset = ((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - center) / width;
            float distance = Math.min(Math.abs(offset), 1f);
            child.setRotationY((flipRotate ? angle : -angle) * Math.max(-1f, Math.min(offset, 1f)));
            child.setAlpha(maxAlpha - (maxAlpha - minAlpha) * distance);
            child.setTranslationZ(centerToFront ? 1f - distance : 0f);
        }
    }
}
