/*
 * Scrolls a RecyclerView smoothly to an adapter position when its layout manager is a
 * PagerGridLayoutManager, taking the distance from that manager instead of from the default
 * alignment rules. The speed per pixel comes from PagerGridLog.getMaxFps() and screen density, and
 * the duration from the longer of the two axis distances.
 */
package com.belbevio.muse.desktop.common.view.pagergrid;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class PagerGridSmoothScroller extends LinearSmoothScroller {

    /**
     * Held so onTargetFound can reach the layout manager and the target's adapter position.
     */
    private RecyclerView recyclerView;

    public PagerGridSmoothScroller(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return com.belbevio.muse.desktop.common.view.pagergrid.PagerGridLog.getMaxFps() / displayMetrics.densityDpi;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // With any other layout manager the action is left as it was.
        if (layoutManager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager tvLayoutManager = (PagerGridLayoutManager) layoutManager;

            int[] snapDistances = tvLayoutManager.calculateDistanceToPosition(
                    recyclerView.getChildAdapterPosition(targetView));
            final int dx = snapDistances[0];
            final int dy = snapDistances[1];

            PagerGridLog.logInfo("dx = " + dx);
            PagerGridLog.logInfo("dy = " + dy);

            // The duration follows the longer axis: dx = 300 and dy = -500 gives 500 pixels. A
            // time of 0 leaves the action unchanged.
            final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
            if (time > 0) {
                action.update(dx, dy, time, mDecelerateInterpolator);
            }
        }

    }

}
