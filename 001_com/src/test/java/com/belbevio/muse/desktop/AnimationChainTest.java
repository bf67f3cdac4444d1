/*
 * Checks AnimationChain's ordering only through the start delays it leaves on each view's
 * ViewPropertyAnimator after start(). No animation frame is run.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A chain of view animations: a step played after another begins once the first has run. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimationChainTest {

    @Test
    public void aStepPlayedAfterAnotherStartsWhenTheFirstEnds() {
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        // Durations 300 and 200: the first step starts with delay 0, and the second is delayed by
        // the first step's 300 ms. Its own 200 ms does not affect its delay.
        new AnimationChain().playAfter(new AnimationStep(first, 300, a -> a.alpha(0f)),
                new AnimationStep(second, 200, a -> a.alpha(0f))).start();
        assertEquals(0, first.animate().getStartDelay());
        assertEquals(300, second.animate().getStartDelay());
    }
}
