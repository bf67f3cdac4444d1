/*
 * Maps the playback position against the active score notes to a colour opacity, and plays
 * scale-and-fade animations on views. colorForNotes sums decayWeight over each note.
 * withAlphaPercent turns that sum into an alpha between 0.15 and 1, and withAlpha writes the alpha
 * into a hex colour string before parsing it. Each animation method runs scale X, scale Y and
 * alpha together in one AnimatorSet and reports to an optional AnimationListener. Only bounceIn
 * reports the start as well as the end.
 */
package com.belbevio.muse.desktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.List;

public class AnimationHelper {

    /**
     * Callbacks for the animation methods; a null listener is allowed and skips them.
     */
    public interface AnimationListener {
        void onAnimationStart2();
        void onAnimationEnd2();
    }

    /**
     * Samples the note every 10 units from its base up to, but not including, its total, and adds
     * exp(-1.7 * distance / 2000) for each sample. A sample at the position adds 1, and one 2000
     * units away adds about 0.18. A note whose total is not above its base adds nothing.
     */
    private static double decayWeight(long position, ScoreSegment note) {
        double sum = 0d;
        for (int t = note.getBase(); t < note.getTotal(); t += 10) {
            double x = Math.abs(position - t) / 2000f;
            double y = Math.exp(x * -1.7);
            sum += y;
        }
        return sum;
    }

    /**
     * Divides the summed weight by 100 and clamps it to 0.15..1, so a note colour never fades out
     * fully and a weight of 100 or more gives full opacity.
     */
    private static int withAlphaPercent(String colorHex, double weight) {
        return withAlpha(colorHex,
                Math.min(1f, Math.max(0.15f, (float) (weight / 100d))));
    }

    public static int withAlpha(String colorHex, float alpha) {
        if (TextUtils.isEmpty(colorHex)) {
            return 0;
        }
        // Alpha 1 gives 256, which is capped to 255 (ff), and alpha 0.15 gives 38 (26 in hex). The
        // digits go right after '#', so '#RRGGBB' becomes '#AARRGGBB'. An empty string or an
        // unparseable result yields 0.
        int opacity = Math.min(255, (int) (alpha * 256));
        String op = Integer.toHexString(opacity);
        String newColorHex = colorHex.replace("#", "#" + op);
        try {
            return Color.parseColor(newColorHex);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A null list gives zero weight, which still maps to the 0.15 minimum alpha.
     */
    public static int colorForNotes(String colorHex, List<ScoreSegment> activeNotes, long position) {
        double weight = 0d;
        if (activeNotes != null) {
            for (ScoreSegment note : activeNotes) {
                weight += decayWeight(position, note);
            }
        }
        return withAlphaPercent(colorHex, weight);
    }

    public static void showAnimated(View view, AnimationListener listener) {
        AnimatorSet mSet = new AnimatorSet();
        mSet.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X.getName(), 0f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y.getName(), 0f, 1f),
                ObjectAnimator.ofFloat(view, View.ALPHA.getName(), 0f, 1f)
        );
        mSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mSet.setDuration(400);
        mSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd2();
                }
            }
        });
        mSet.start();

    }

    public static void hideAnimated(View view, AnimationListener listener) {
        AnimatorSet mSet = new AnimatorSet();
        mSet.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X.getName(), 1f, 0f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y.getName(), 1f, 0f),
                ObjectAnimator.ofFloat(view, View.ALPHA.getName(), 1f, 0f)
        );
        mSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mSet.setDuration(300);
        mSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd2();
                }
            }
        });
        mSet.start();

    }

    /**
     * Scale passes through the keyframes 0, 1.3, 0.8 and 1, spread evenly over 600 ms, so it
     * overshoots before it settles. Alpha fades in only once.
     */
    public static void bounceIn(View view, AnimationListener listener) {
        AnimatorSet mSet = new AnimatorSet();
        mSet.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X.getName(), 0f, 1.3f, 0.8f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y.getName(), 0f, 1.3f, 0.8f, 1f),
                ObjectAnimator.ofFloat(view, View.ALPHA.getName(), 0f, 1f)
        );
        mSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mSet.setDuration(600);
        mSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd2();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart2();
                }
            }
        });
        mSet.start();
    }
}
