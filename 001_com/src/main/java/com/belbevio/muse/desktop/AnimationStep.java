/*
 * Holds the settings of one view animation until start() applies them all at once to the view's
 * ViewPropertyAnimator, then reports the start and end of that run to the listener. The properties
 * to animate come from the constructor's action, which runs only inside start().
 */
package com.belbevio.muse.desktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import java.util.function.Consumer;

/**
 * One animation of one view: the properties are set on the view's ViewPropertyAnimator by the
 * given action; the step adds its delay (plus a start offset), duration, interpolator and
 * listener when started.
 */
public class AnimationStep {
    private final View view;
    private final Consumer<ViewPropertyAnimator> properties;
    private long duration = 300;
    private long delay;
    private long startOffset;
    private Interpolator interpolator;
    private AnimationListener listener;

    public AnimationStep(View view, long duration, Consumer<ViewPropertyAnimator> properties) {
        this.view = view;
        this.duration = duration;
        this.properties = properties;
    }

    public long getDelay() {
        return delay;
    }

    public long getDuration() {
        return duration;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void start() {
        ViewPropertyAnimator animator = view.animate();
        // The two delays add up: a delay of 200 ms and an offset of 100 ms start the animation
        // after 300 ms.
        animator.setDuration(duration).setStartDelay(delay + startOffset);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onStart(view);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // view.animate() hands back the same animator object on every call for a view, so
                // the listener is cleared here; otherwise a later animation of this view would
                // call this step's listener again.
                animator.setListener(null);
                if (listener != null) {
                    listener.onEnd(view);
                }
            }
        });
        // The properties are set last, after the timing and the listener, and the explicit start()
        // then runs them at once.
        properties.accept(animator);
        animator.start();
    }

    public void cancel() {
        // Cancels whatever the view's shared animator is running, which may be an animation that
        // another step started.
        view.animate().cancel();
    }
}
