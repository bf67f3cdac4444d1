/*
 * Builds a reusable animation around one AnimatorSet: a subclass fills the set in animate(target),
 * play() first restores the view's transform and then calls animate, and start() pushes the stored
 * repeat count and duration onto the set before running it. The settings are only applied inside
 * start(), so play() must come before start() for the children to exist and be configured.
 */
package com.belbevio.muse.desktop;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

public abstract class BaseViewAnimator {

    private AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Applied in start() only to children that are ValueAnimators, since AnimatorSet itself has no
     * repeat count.
     */
    private int repeatCount = 0;
    private long duration = 1000;


    public BaseViewAnimator setRepeatCount2(int count) {
        this.repeatCount = count;
        return this;
    }

    public BaseViewAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseViewAnimator setInterpolator(Interpolator interpolator) {
        animatorSet.setInterpolator(interpolator);
        return this;
    }

    public void start() {
        for (Animator animator : animatorSet.getChildAnimations()) {
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setRepeatCount(repeatCount);
            }
        }
        // AnimatorSet.setDuration applies to every child, replacing any per-animator duration that
        // animate() chose.
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    protected abstract void animate(View target);

    public BaseViewAnimator play(@NonNull  View target) {
        // Clearing leftover alpha, scale, translation and rotation first means each run starts
        // from the view's neutral state.
        reset(target);
        animate(target);
        return this;
    }

    public void cancel() {
        animatorSet.cancel();
    }

    /**
     * Subclasses add their animators to this set from animate().
     */
    public AnimatorSet getAnimatorSet() {

        return animatorSet;
    }

    /**
     * Restores the view's alpha, scale, translation and rotation to their defaults.
     *
     * @param target target view
     */
    public void reset(View target) {
        target.setAlpha(1);
        target.setScaleX(1);
        target.setScaleY(1);
        target.setTranslationX(0);
        target.setTranslationY(0);
        target.setRotation(0);
        target.setRotationY(0);
        target.setRotationX(0);
    }

    public boolean isRunning() {
        return animatorSet.isRunning();
    }
}
