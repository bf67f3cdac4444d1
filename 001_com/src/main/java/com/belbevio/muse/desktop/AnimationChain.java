/*
 * Runs a group of AnimationStep objects together and reports them as one animation. Setters and
 * add only take effect before start. start pushes the chain-wide delay, interpolator and one
 * shared listener adapter into every step, then starts the steps in list order. The adapter turns
 * the steps' callbacks into a single onStart and a single onEnd, and clears the started flag after
 * the last end so the chain can be started again; cancel clears it too.
 */
package com.belbevio.muse.desktop;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class AnimationChain {
    private boolean started;
    /**
     * -1 means unset; start only overrides each step's delay when this is zero or more.
     */
    private long delay = -1;
    private Interpolator interpolator;
    AnimationListener listener;
    /**
     * Shared by every step: repeated onStart calls collapse into one, and both callbacks reach the
     * chain listener with a null view.
     */
    private final AnimationListenerAdapter animatorListener = new AnimationListenerAdapter() {
        private boolean hasStarted = false;
        private int endCount = 0;

        void reset() {
            endCount = 0;
            hasStarted = false;
            AnimationChain.this.reset();
        }

        @Override
        public void onStart(View v) {
            if (hasStarted) {
                return;
            }
            hasStarted = true;
            if (listener != null) {
                listener.onStart(null);
            }
        }

        @Override
        public void onEnd(View v) {
            ++endCount;
            // Ends are counted, not matched to steps, so with three steps the listener's onEnd
            // fires on the third call; reset then allows a restart.
            if (endCount == animators.size()) {
                if (listener != null) {
                    listener.onEnd(null);
                }
                reset();
            }
        }
    };
    final ArrayList<AnimationStep> animators = new ArrayList<>();

    public AnimationChain setDelay(long delay) {
        if (!started) {
            this.delay = delay;
        }
        return this;
    }

    public AnimationChain setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public AnimationChain add(AnimationStep animator) {
        if (!started) {
            animators.add(animator);
        }
        return this;
    }

    public AnimationChain playAfter(AnimationStep a1, AnimationStep a2) {
        animators.add(a1);
        // a2 is offset by a1's delay and duration, so it begins once a1 has run.
        a2.setStartOffset(a1.getDelay() + a1.getDuration());
        animators.add(a2);
        return this;
    }

    public AnimationChain setListener(AnimationListener listener) {
        if (!started) {
            this.listener = listener;
        }
        return this;
    }

    public void start() {
        if (started) {
            return;
        }

        for (AnimationStep animator : animators) {
            if (delay >= 0) {
                animator.setDelay(delay);
            }
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            // The adapter is attached only when a listener exists, so without one nothing clears
            // started and the chain stays started until cancel.
            if (listener != null) {
                animator.setListener(animatorListener);
            }
            animator.start();
        }

        started = true;
    }

    void reset() {
        started = false;
    }

    public void cancel() {
        if (!started) {
            return;
        }
        for (AnimationStep animator : animators) {
            animator.cancel();
        }
        started = false;
    }
}
