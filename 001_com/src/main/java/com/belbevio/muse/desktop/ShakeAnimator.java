/*
 * Shakes a view sideways while rocking it: each translation step is a percentage of the view
 * width, so a 200-px view first moves to -32 px, and the rotation values are degrees, all over
 * 1400 ms.
 */
package com.belbevio.muse.desktop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ShakeAnimator extends BaseViewAnimator {
    @Override
    public void animate(View target) {
        float translationX;
        float unit = (float) ((float) target.getWidth() / 100.0D);
        translationX = 0 * unit;

        AnimatorSet set = getAnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(target, "translationX", new float[]{translationX, -16 * unit, 12 * unit, -10 * unit, 7 * unit, -5 * unit, translationX, 0 }),
                ObjectAnimator.ofFloat(target, "rotation", new float[]{0, -10, 7, -7, 4, -4, 0})
        );
        // Runs during play(), so it overrides any duration set before play but not one set between
        // play and start.
        this.setDuration(1400);
    }
}
