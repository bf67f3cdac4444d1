/*
 * A ring of adapter-supplied views that the user spins by dragging, flinging or moving key focus,
 * drawn as an ellipse tilted in depth and in the screen plane. Touch, focus and animator callbacks
 * all write one shared rotationAngle in degrees and call requestLayout, and onLayout turns that
 * angle into each child's translation and scale. Releasing a drag, or an item gaining focus,
 * starts the single rotationAnimator, which snaps to an item position and reports the index to the
 * scroll listener when it ends. Descendant focus is blocked except while the container or an item
 * holds focus, so focus enters through the container at the selected item.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CarouselLayout extends ViewGroup {

    AbstractViewAdapter adapter;
    /**
     * Views in adapter order; attachItems adds them in this order, so list index, child index and
     * each view's tag are the same number.
     */
    List<View> itemViews = new ArrayList<>();
    private int itemCount = 0;
    /**
     * Horizontal and vertical ellipse radii in pixels; radiusX also sets the drag-to-degrees ratio
     * and the AT_MOST measured width.
     */
    int radiusX = 300;
    int radiusY = 300;
    /**
     * Viewing distance used as the divisor of the depth scale in onLayout.
     */
    int distance = 400;
    /**
     * Tilts in radians: tiltX leans the ring back and squashes it vertically, tiltZ turns the
     * whole ring in the screen plane.
     */
    private double tiltX = Math.toRadians(0);
    private double tiltZ = Math.toRadians(0);
    /**
     * Degrees and unbounded; it is not wrapped here, but onLayout and onRotationUpdate reduce it
     * modulo 360.
     */
    private float rotationAngle = 0;
    private int selectedIndex = 0;
    private ValueAnimator rotationAnimator;
    private Disposable delayedFocusSubscription;
    private int maxFlingVelocity;
    private int touchSlop;
    private VelocityTracker velocityTracker;
    private int activePointerId;
    /**
     * A value of 0 means there is no previous sample, so the next move adds no rotation.
     */
    float previousX = 0;
    private float touchX, touchY, downX, downY;
    private int measuredWidth;
    private int measuredHeight;
    private OnScrollListener scrollListener;

    public CarouselLayout(Context context) {
        this(context, null);
    }

    public CarouselLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Yields the suggested minimum for UNSPECIFIED, radiusX for AT_MOST and the given size for
     * EXACTLY.
     */
    private int measureWidth(int pWidthMeasureSpec) {
        int result, specMode, specSize;
        result = getSuggestedMinimumWidth();//获取设置的最小宽度
        specMode = MeasureSpec.getMode(pWidthMeasureSpec);
        specSize = MeasureSpec.getSize(pWidthMeasureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:

                result = radiusX;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * Same rules as measureWidth, with radiusY for AT_MOST.
     */
    private int measureHeight(int pHeightMeasureSpec) {
        int result, specMode, specSize;
        result = getSuggestedMinimumHeight();
        specMode = MeasureSpec.getMode(pHeightMeasureSpec);
        specSize = MeasureSpec.getSize(pHeightMeasureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                result = radiusY;

                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    private PointF rotatePoint(float x, float y) {
        return rotatePointByAngle(x, y, tiltZ);
    }

    /**
     * Standard 2D rotation about the origin, angle in radians.
     */
    private PointF rotatePointByAngle(float x, float y, double angle) {

        return new PointF((float) (x * Math.cos(angle) - y * Math.sin(angle)),
                (float) (x * Math.sin(angle) + y * Math.cos(angle)));
    }

    private void setupAnimator() {
        rotationAnimator = new ValueAnimator();
        rotationAnimator.addUpdateListener(this::onRotationUpdate);

        rotationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                if (scrollListener != null) {
                    float value = (float) ((ValueAnimator) animation).getAnimatedValue();
                    if (value < 0) {
                        // Shifts a negative angle up by whole turns, e.g. -90 becomes 270, so the
                        // modulo below is never negative.
                        value += Math.ceil(Math.abs(value) / 360) * 360;
                    }

                    // Integer index of the item at that angle: with 4 items, 270 / 90 gives
                    // position 3.
                    scrollListener.onPositionChanged((int) (value % 360 / (360f / itemCount)));
                }
            }
        });
        rotationAnimator.setInterpolator(new CarouselInterpolator());
        rotationAnimator.setDuration(500);
    }

    private void onRotationUpdate(ValueAnimator animator) {
        rotationAngle = (Float) animator.getAnimatedValue();
        // Example with 4 items at -100 degrees: ceil(-1.11) is -1, -1 % 4 stays -1, and the
        // correction below makes it 3.
        selectedIndex = (int) Math.ceil(rotationAngle * itemCount / 360) % itemCount;
        if (selectedIndex < 0) {
            selectedIndex = selectedIndex + itemCount;
        }

        // Positions are only applied in onLayout, so each frame must request a new layout.
        requestLayout();
    }

    private void init(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        velocityTracker = VelocityTracker.obtain();

        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnFocusChangeListener(this::onContainerFocusChange);

        // Children cannot take focus until the container itself is focused; onContainerFocusChange
        // then lets focus through to the selected item.
        blockDescendantFocus();
        setupAnimator();
    }

    private void attachItems() {
        removeAllViews();
        for (View itemView : itemViews) {
            addView(itemView);
        }
    }

    private void onContainerFocusChange(final View v, boolean hasFocus) {
        if (hasFocus) {
            allowDescendantFocus();
            if (selectedIndex >= 0) {
                setItemFocus(selectedIndex);
            }
        }
    }

    private void onItemFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            cancelDelayedFocus();
            allowDescendantFocus();
            float startAngle = rotationAngle;
            // The tag set in setAdapter is the item's index, so its rest angle is index times the
            // step.
            float endAngle = (Integer) v.getTag() * (360f / itemCount);
            // Take the shortest way round to the focused item
            float angleDiff = endAngle - startAngle;
            // Example: from 350 degrees to item 0 the raw difference is -350, so 360 is added and
            // the ring turns 10 degrees instead of 350.
            while (angleDiff > 180) {
                endAngle -= 360;
                angleDiff = endAngle - startAngle;
            }
            while (angleDiff < -180) {
                endAngle += 360;
                angleDiff = endAngle - startAngle;
            }

            cancelAnimation();
            rotationAnimator.setFloatValues(startAngle, endAngle);
            rotationAnimator.start();
        } else {
            // Losing focus blocks children again only after a delay; focus moving to a neighbour
            // inside that window cancels the block.
            scheduleDelayedFocus();
        }
    }

    private void blockDescendantFocus() {
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    private void allowDescendantFocus() {
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    private void scheduleDelayedFocus() {
        cancelDelayedFocus();

        // The timer runs off the main thread but fires on the main thread, because changing
        // descendant focusability must happen on the UI thread.
        delayedFocusSubscription = Observable.timer(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDelayFired, Logger2::error);
    }

    private void cancelDelayedFocus() {
        if (delayedFocusSubscription != null && !delayedFocusSubscription.isDisposed()) {
            delayedFocusSubscription.dispose();
        }
    }

    private void cancelAnimation() {
        rotationAnimator.cancel();
    }

    public void setRadius(int rx, int ry) {
        radiusX = rx;
        radiusY = ry;
        requestLayout();
    }

    private void onDelayFired(Long delay) {
        blockDescendantFocus();
    }

    private void setItemFocus(int selected) {
        if (selected < 0) {
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Child index equals the item index because attachItems adds views in list order; only
            // FrameLayout children are focused.
            if (child instanceof FrameLayout && selected == i) {
                child.requestFocus();
                break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean intercept = false;
        // A down touch on a screen edge is never taken from the children.
        if (action == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A down touch during a running spin is intercepted so this view's onTouchEvent
                // handles it; the following move cancels the spin.
                intercept = rotationAnimator != null && rotationAnimator.isRunning();
                activePointerId = ev.getPointerId(0);
                touchX = downX = ev.getX();
                touchY = downY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = ev.findPointerIndex(activePointerId);
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);
                // touchX changes only once interception starts, so the slop is measured from the
                // down point across several moves.
                intercept = Math.abs(touchX - x) >= touchSlop;

                if (intercept) {
                    touchX = x;
                    touchY = y;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting a secondary pointer may hand tracking to the other pointer.
                handlePointerUp(ev);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                velocityTracker.clear();
                break;
            }
        }
        return intercept;
    }

    private void handlePointerUp(MotionEvent e) {
        int actionIndex = e.getActionIndex();
        int pointerId = e.getPointerId(actionIndex);

        if (activePointerId == pointerId) {
            // Takes whichever of the first two pointers is not being lifted.
            final int newPointerIndex = actionIndex == 0 ? 1 : 0;
            activePointerId = e.getPointerId(newPointerIndex);
            touchX = e.getX(newPointerIndex);
            touchY = e.getY(newPointerIndex);
            velocityTracker.clear();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2;
        int cy = (b - t) / 2;
        for (int i = 0; i < itemViews.size(); i++) {
            View itemView = itemViews.get(i);
            // With 4 items and no rotation, item 0 lands at 270 degrees (top, since screen y grows
            // downward) and item 1 at 180 (left).
            double itemAngle = -90 - (360.0 / itemCount) * i + rotationAngle;
            if (itemAngle < 0) {
                itemAngle += Math.ceil(Math.abs(itemAngle) / 360.0) * 360.0;
            }
            itemAngle %= 360;

            float dx = (float) Math.cos(Math.toRadians(itemAngle)) * radiusX;
            float dy = (float) Math.sin(Math.toRadians(itemAngle)) * radiusY;
            int h = itemView.getMeasuredHeight();
            int w = itemView.getMeasuredWidth();
            // Every child is laid out centred; its place on the ring comes only from translation.
            itemView.layout(cx - (w / 2), cy - (h / 2), cx + (w / 2), cy + (h / 2));
            itemView.setTranslationX(dx);
            // The cosine of tiltX squashes the ellipse vertically, as if seen at an angle.
            itemView.setTranslationY((float) (Math.cos(tiltX) * dy));

            // Example with distance 400 and tiltX 30 degrees: the top item (dy -300) scales to
            // (400 + 150) / 400 / 1.5 ≈ 0.92, the bottom one to about 0.42.
            float s = (float) ((distance - Math.sin(tiltX) * dy) / distance) / 1.5f;
            itemView.setScaleX(s);
            itemView.setScaleY(s);
            ViewAnimatorBuilder.applyScale(itemView, s);
            // The tiltZ rotation is applied last, to the already tilted and scaled offset.
            PointF pos = rotatePoint(itemView.getTranslationX(), itemView.getTranslationY());
            itemView.setTranslationX(pos.x);
            itemView.setTranslationY(pos.y);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = measureWidth(widthMeasureSpec);
        // The view's own size ignores the children; children are measured with the parent's specs.
        measuredHeight = measureHeight(heightMeasureSpec);

        //调用measureChildren()来测量child View的宽高
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch point is taken relative to the centre and turned back by tiltZ, so the drag is
        // measured along the ring's own x axis.
        PointF rotate = rotatePointByAngle(event.getX() - measuredWidth / 2, event.getY() - measuredHeight / 2, -tiltZ);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                velocityTracker.clear();
                velocityTracker.addMovement(event);

                previousX = rotate.x;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                cancelAnimation();

                // No rotation when there is no previous sample (see previousX).
                float dX = previousX != 0 ? rotate.x - previousX : 0;
                previousX = rotate.x;
                // Converts arc length to degrees: 100 px on a 300 px radius is 1/3 rad, about 19.1
                // degrees.
                rotationAngle += (dX * 180) / Math.PI / radiusX;
                velocityTracker.addMovement(event);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                velocityTracker.addMovement(event);
                // Velocity in pixels per second, capped at the system fling maximum, then turned
                // back by tiltZ like the position.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float yV = velocityTracker.getYVelocity();
                PointF velocity = rotatePointByAngle(velocityTracker.getXVelocity(), yV, -tiltZ);
                int direction = velocity.x > 0 ? 1 : -1;
                float angleStep = 360f / itemCount;
                double speed = direction * velocity.x;
                // Arc length in pixels of one item step; with 6 items and radiusX 300 it is about
                // 314.
                double speedLimit = Math.PI * angleStep * radiusX / 180;
                // Extra steps for a fling: 2000 px/s gives ceil(0.64 - 0.25) = 1 step, and a
                // velocity of 0 gives ceil(-0.25), which is 0.
                double equalSpinsDelta = direction * Math.ceil(0.1 * speed / speedLimit - 0.25);

                float startAngle = rotationAngle;
                // Snap to the nearest item position, truncated to whole degrees
                float endAngle = (int) (Math.round((float) (rotationAngle + equalSpinsDelta * angleStep) / angleStep) * angleStep);

                // A tap with no movement turns one step away from the tapped side: tapping right
                // of centre subtracts a step.
                if (endAngle - startAngle == 0 && velocity.x == 0) {
                    endAngle += angleStep * (rotate.x > 0 ? -1 : 1);
                }

                cancelAnimation();

                // With no items the step is not finite, so no snap animation starts.
                if (itemCount > 0) {
                    rotationAnimator.setFloatValues(startAngle, endAngle);
                    rotationAnimator.start();
                }
                velocityTracker.clear();
                previousX = 0;
                break;
            }
        }

        requestLayout();
        return true;
    }

    public void setAdapter(AbstractViewAdapter adapter) {
        this.adapter = adapter;
        this.itemCount = adapter.getItemCount();
        itemViews.clear();
        for (int i = 0; i < itemCount; i++) {
            View itemView = adapter.createView(this, i);
            // Neighbours wrap around: with 3 items, item 0 has previous 2 and next 1.
            final int prev = i - 1 == -1 ? itemCount - 1 : i - 1;
            final int next = i + 1 == itemCount ? 0 : i + 1;
            itemView.setTag(i);
            // Ids are offset by 1314 so that neighbouring items can be chained for key focus
            itemView.setId(1314 + i);
            itemView.setFocusable(true);
            // The left key moves to the next index and the right key to the previous one.
            itemView.setNextFocusLeftId(1314 + next);
            itemView.setNextFocusRightId(1314 + prev);
            itemViews.add(itemView);
            itemView.setFocusable(true);
            itemView.setOnFocusChangeListener(this::onItemFocusChange);
        }
        attachItems();
    }

    /**
     * Degrees; a larger tilt flattens the ring and grows the scale gap between its top and bottom.
     */
    public void setAngdegX(double angdeg) {
        tiltX = Math.toRadians(angdeg);
        requestLayout();
    }

    /**
     * Degrees; rotates both drawing and touch handling in the screen plane.
     */
    public void setAngdegZ(double angdeg) {
        tiltZ = Math.toRadians(angdeg);
        requestLayout();
    }

    /**
     * Smaller values make the depth scale differ more across the ring.
     */
    public void setDist(int dist) {
        this.distance = dist;
        requestLayout();
    }


    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }


    /**
     * Receives the item index the ring came to rest on when a snap animation ends.
     */
    public interface OnScrollListener {

        void onPositionChanged(int position);
    }
}
