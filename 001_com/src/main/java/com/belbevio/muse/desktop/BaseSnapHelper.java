package com.belbevio.muse.desktop;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fling listener that turns a fling into a smooth scroll to a chosen position. After any scroll
 * settles, it moves the nearest view into its snapped place. Subclasses choose the view, the
 * position and the distance.
 */
public abstract class BaseSnapHelper extends RecyclerView.OnFlingListener {

    /**
     * Calculates how much distance is required to make up for the scroll deficiency for each axis
     * (how much the View needs to scroll to be snapped correctly).
     *
     * @param layoutManager the associated {@link RecyclerView.LayoutManager}.
     * @param targetView    the target view that needs to be snapped.
     * @return the array returned has 2 elements. The first value is the x-axis snap progress/
     * deficiency, the second value is the y-axis progress/deficiency. positive values indicate the
     * number of pixels the view needs to scroll in the positive direction (e.g. down/right).
     * negative values indicate the number of pixels the View needs to scroll in the negative
     * direction (e.g. up/left). 0 for either element indicates no scrolling is required for
     * that axis.
     */
    public abstract int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                                       @NonNull View targetView);

    /**
     * Decides the adapter position to snap to when a fling is initiated.
     * <p>
     * Returning {@link RecyclerView#NO_POSITION} from this method lets the fling proceed without
     * snapping.
     *
     * @param layoutManager the associated {@link RecyclerView.LayoutManager}.
     * @param velocityX     velocity along the X axis.
     * @param velocityY     velocity along the y axis.
     * @return the position of the next list item given the <code>velocityX</code> and <code>velocityY
     * </code> parameters.
     */
    public abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                               int velocityY);

    /**
     * Returns the view that should be snapped to so that the {@link BaseSnapHelper} can calculate
     * the required scroll distance.
     *
     * @param layoutManager the associated {@link RecyclerView.LayoutManager}.
     * @return the {@link View} that should be snapped to or {@code null} if a view cannot be found.
     */
    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    /**
     * Attaches the {@link BaseSnapHelper} to the provided RecyclerView, by calling
     * {@link RecyclerView#setOnFlingListener(RecyclerView.OnFlingListener)}.
     * You can call this method with {@code null} to detach it from the current RecyclerView.
     *
     * @param recyclerView The RecyclerView instance to which you want to add this helper or
     *                     {@code null} if you want to remove SnapHelper from the current
     *                     RecyclerView.
     * @throws IllegalStateException if there is already a {@link RecyclerView.OnFlingListener}
     *                               attached to the provided {@link RecyclerView}.
     */
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView)
            throws IllegalStateException {
        // Attaching to the same RecyclerView again does nothing, so callbacks are never registered
        // twice.
        if (this.recyclerView == recyclerView) {
            return; // nothing to do
        }
        // Detaches from the previous RecyclerView first, so it stops receiving fling and scroll
        // events.
        if (this.recyclerView != null) {
            destroyCallbacks();
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            setupCallbacks();
            scroller = new Scroller(this.recyclerView.getContext(),
                    new LinearInterpolator());
            // Snaps right away, so an already scrolled list starts out aligned.
            snapToTargetExistingView();
        }
    }

    protected RecyclerView recyclerView;
    private Scroller scroller;

    /**
     * Updated on every non-zero scroll delta. It is true if either delta is negative, so a
     * diagonal scroll with one negative component counts as backward.
     */
    private boolean scrollingBackward = false;


    boolean isScrollingBackward() {
        return scrollingBackward;
    }


    /**
     * Returns true only when the fling is consumed; false lets the RecyclerView fling normally. At
     * least one axis must exceed the minimum fling velocity. Only called while attached, so
     * recyclerView is set.
     */
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        final int minFlingVelocity = recyclerView.getMinFlingVelocity();
        return (Math.abs(velocityY) > minFlingVelocity
                || Math.abs(velocityX) > minFlingVelocity)
                && snapFromFling(layoutManager, velocityX, velocityY);
    }

    /**
     * Each failed check returns false, so the regular fling goes ahead.
     */
    private boolean snapFromFling(@NonNull RecyclerView.LayoutManager layoutManager, int velocityX,
                                  int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }

        RecyclerView.SmoothScroller smoothScroller = createScroller(layoutManager);
        if (smoothScroller == null) {
            return false;
        }

        int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (targetPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        smoothScroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(smoothScroller);
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    void snapToTargetExistingView() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int[] snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView);
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }


    @Nullable
    protected LinearSmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 100f / displayMetrics.densityDpi;
            }

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                // A zero distance gives zero time, and the action is then left unchanged.
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }
        };
    }


    /**
     * The scrolled flag makes snapping happen only after real movement, not on every switch to
     * idle.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        boolean scrolled = false;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                snapToTargetExistingView();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                scrolled = true;
                scrollingBackward = (dx < 0 || dy < 0);
            }
        }
    };

    private void destroyCallbacks() {
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.setOnFlingListener(null);
    }


    /**
     * Throws before registering anything, so a RecyclerView that already has a fling listener
     * keeps its callbacks.
     */
    private void setupCallbacks() throws IllegalStateException {
        if (recyclerView.getOnFlingListener() != null) {
            throw new IllegalStateException("An instance of OnFlingListener already set.");
        }
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnFlingListener(this);
    }

}
