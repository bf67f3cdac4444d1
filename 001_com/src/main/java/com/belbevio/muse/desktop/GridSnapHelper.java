/*
 * Snaps a paged grid RecyclerView to whole pages of rowCount×columnCount items. On a fling,
 * findTargetSnapPosition finds the start-most visible child, works out its page and returns a
 * position on the next or the same page; the base class then smooth-scrolls there, and this
 * class's scroller replaces the last stretch with calculateDistanceToFinalSnap. When a scroll goes
 * idle, findSnapView picks the child whose leading edge is nearest the viewport edge in the last
 * scroll direction. Both OrientationHelpers are cached and rebuilt when the layout manager
 * changes.
 */
package com.belbevio.muse.desktop;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class GridSnapHelper extends BaseSnapHelper {

    /**
     * Lazily built by the getters below and replaced whenever a different layout manager is passed
     * in.
     */
    @Nullable
    private OrientationHelper verticalHelper;
    @Nullable
    private OrientationHelper horizontalHelper;
    /**
     * Items per page are rowCount*columnCount; both values also divide the RecyclerView's size in
     * calculateDistance, so they must stay above zero.
     */
    private int rowCount = 1;
    private int columnCount = 1;


    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        // An axis gets a distance only if the layout manager scrolls along it; the other element
        // stays 0.
        if (layoutManager.canScrollHorizontally()) {
            out[0] = calculateDistance(layoutManager, targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = calculateDistance(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    /**
     * Gets the pixel shift that puts the start of the target's page at the viewport start. For
     * horizontal scrolling a page is filled rowCount items per column, so (index within
     * page)/rowCount is the column; for example 2 rows, 4 columns and width 800 give cells of 200,
     * position 13 is item 5 of page 1, column 2, offset 400, and a view starting at 450 yields 50.
     * The vertical branch uses columnCount and row height the same way.
     */
    private int calculateDistance(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView,OrientationHelper helper){
        if(layoutManager.canScrollHorizontally()){
            // Integer division, so any remainder pixels of the width are dropped from the cell
            // size.
            int width = recyclerView.getWidth()/columnCount;
            int index = layoutManager.getPosition(targetView);
            int offset = (index - getPageOf(index)*getSpanSize()) / rowCount * width;
            return helper.getDecoratedStart(targetView) - offset;
        } else {
            int height = recyclerView.getHeight()/rowCount;
            int index = layoutManager.getPosition(targetView);
            int offset = (index - getPageOf(index)*getSpanSize()) / columnCount * height;
            return helper.getDecoratedStart(targetView) - offset;
        }
    }

    @Nullable
    @Override
    protected LinearSmoothScroller createScroller(final RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        // Same speed as the base scroller, 100 ms per inch of travel (100 divided by dpi gives ms
        // per pixel), but with capped timing and its own scroll vector.
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 100f / displayMetrics.densityDpi;
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // No scroll segment lasts more than 100 ms; LinearSmoothScroller derives its
                // deceleration time from this method, so the final snap is bounded as well.
                return Math.min(100, super.calculateTimeForScrolling(dx));
            }

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                // Once the target is laid out, the remaining travel is replaced by the exact
                // distance to its page start; a zero time means there is nothing to move, so the
                // action is left unchanged.
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Nullable
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The cast holds because createScroller already returned null for layout managers
                // that are not ScrollVectorProviders.
                return ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager).computeScrollVectorForPosition(targetPosition);
            }
        };
    }

    /**
     * Picks the snap child by comparing against a reference edge chosen from the last scroll
     * direction: after a backward scroll, child start edges are measured against the viewport
     * start; otherwise child end edges are measured against the viewport end. For example,
     * scrolling forward in an 800-px unpadded view, children ending at 790 and 1000 are 10 and 200
     * away, so the first is chosen. Ties keep the earlier child; with no children it returns null.
     */
    private View findStartSnapView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {

        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;

        int start;
        if (layoutManager.getClipToPadding()) {
            // With clipToPadding, start padding plus total space is the edge just before the end
            // padding.
            start = isScrollingBackward() ? helper.getStartAfterPadding() : helper.getStartAfterPadding() + helper.getTotalSpace();
        } else {
            start = isScrollingBackward() ? 0 : helper.getEnd();
        }

        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);

            int childStart;
            if (isScrollingBackward()) {
                childStart = helper.getDecoratedStart(child);
            } else {
                childStart = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child);
            }

            final int absDistance = Math.abs(childStart - start);

            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;

    }

    /**
     * Return the currently considered start-most child according to the provided
     * <code>helper</code> object. Generally, this means the child that is
     * yet unscrolled (smallest x or y).
     *
     * </p>
     * The helper provided can be the
     * {@link OrientationHelper#createHorizontalHelper(RecyclerView.LayoutManager)}
     * or
     * {@link OrientationHelper#createVerticalHelper(RecyclerView.LayoutManager)}.
     *
     * @param layoutManager to obtain children and their positions
     * @param helper        either a horizontal or vertical orientation helper
     * @return the child view that is yet unscrolled (according to the helper provided)
     */
    private View findStartmostView(@NonNull RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {

        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;

        // Smallest decorated start wins; on equal starts the first child in layout order is kept.
        int startest = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childStart = helper.getDecoratedStart(child);

            if (childStart < startest) {
                startest = childStart;
                closestChild = child;
            }
        }
        return closestChild;
    }

    /**
     * Return the horizontal helper being used in this snap helper. If there is no such helper
     * or if any other layout manager is used, then a new helper will be created.
     *
     * @param layoutManager layout manager to attach to
     * @return the horizontal {@link OrientationHelper} currently attached
     */
    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // The field comparison is by reference, so a new helper is built only when the layout
        // manager instance changes.
        if (horizontalHelper == null || horizontalHelper.layoutManager != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }


    private int getSpanSize() {
        return rowCount * columnCount;
    }

    private int getPageOf(int index) {
        // Integer division: with 8 items per page, position 13 falls on page 1.
        return index / getSpanSize();
    }

    /**
     * Return the vertical helper being used in this snap helper. If there is no such helper
     * or if any other layout manager is used, then a new helper will be created.
     *
     * @param layoutManager layout manager to attach to
     * @return the vertical {@link OrientationHelper} currently attached
     */
    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.layoutManager != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @SuppressWarnings("DefaultLocale")
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

        // Returning NO_POSITION makes the base class decline the fling, so no snap scroll is
        // started.
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        final View currentView;

        // Vertical is checked first, so a layout manager that scrolls both ways uses the vertical
        // helper here, while the direction test below reads velocityX.
        if (layoutManager.canScrollVertically()) {
            currentView = findStartmostView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            currentView = findStartmostView(layoutManager, getHorizontalHelper(layoutManager));
        } else {
            currentView = null;
        }

        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        int currentPos = layoutManager.getPosition(currentView);
        if (currentPos == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        boolean forward;

        if (layoutManager.canScrollHorizontally()) {
            forward = velocityX > 0;
        } else {
            forward = velocityY > 0;
        }

        boolean reverseLayout = false;

        // If the vector toward the last item points in a negative direction, the layout is treated
        // as reversed.
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            PointF vectorForEnd = ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager).computeScrollVectorForPosition(itemCount - 1);
            if (vectorForEnd != null) {
                reverseLayout = vectorForEnd.x < 0 || vectorForEnd.y < 0;
            }
        }

        // Example with 8 items per page and currentPos 13: start is 8; a forward fling returns 16,
        // a backward fling returns 15 (last item of the same page); in a reversed layout forward
        // returns 0 and backward returns 8.
        int start = getPageOf(currentPos)*getSpanSize();
        if(reverseLayout){
            if(forward){
                return start - getSpanSize();
            }
        } else {
            if(forward){
                return start + getSpanSize();
            }
            return start+getSpanSize()-1;
        }
        return start;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical is preferred as above; a layout manager that scrolls neither way yields null,
        // so no idle snap happens.
        if (layoutManager.canScrollVertically()) {
            return findStartSnapView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findStartSnapView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    /**
     * Sets the rows per page used for page size and distance math; returns this so calls can be
     * chained with setColumnCount.
     */
    public GridSnapHelper setRowCount(int rowCount) {
        if (this.rowCount <= 0) {
            throw new IllegalArgumentException("row must be greater than zero");
        }
        this.rowCount = rowCount;
        return this;
    }

    public GridSnapHelper setColumnCount(int columnCount) {
        if (this.columnCount <= 0) {
            throw new IllegalArgumentException("column must be greater than zero");
        }
        this.columnCount = columnCount;
        return this;
    }
}
