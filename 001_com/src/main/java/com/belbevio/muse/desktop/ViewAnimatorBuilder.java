/*
 * Each builder holds the animator that view.animate() returns; the setters store targets on it and
 * return the builder so calls chain, and start runs them, while applyScale changes the view at
 * once.
 */
package com.belbevio.muse.desktop;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Small builder over a view's property animator: animate(view).duration(300).scaleX(s).scaleY(s)
 * .start(); applyScale sets a scale at once, without animation.
 */
public class ViewAnimatorBuilder {
    private final ViewPropertyAnimator animator;

    private ViewAnimatorBuilder(View view) {
        // Android returns one animator per view here, so two builders made for the same view share
        // it.
        this.animator = view.animate();
    }

    public static ViewAnimatorBuilder animate(View view) {
        return new ViewAnimatorBuilder(view);
    }

    public static void applyScale(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    public ViewAnimatorBuilder duration(long millis) {
        animator.setDuration(millis);
        return this;
    }

    public ViewAnimatorBuilder scaleX(float scale) {
        animator.scaleX(scale);
        return this;
    }

    public ViewAnimatorBuilder scaleY(float scale) {
        animator.scaleY(scale);
        return this;
    }

    public void start() {
        // Nothing runs until this is called.
        animator.start();
    }
}
