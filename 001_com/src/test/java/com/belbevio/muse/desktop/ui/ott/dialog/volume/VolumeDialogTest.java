/*
 * Replaces RxJava's computation scheduler with a TestScheduler and runs main-thread work in place,
 * so the panel's auto-hide timer moves only when the test advances the clock. A dynamic proxy
 * stands in for the listener and records the name of each call.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.huiaichang.sdm.desktop.R;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The volume and pitch panel: a button reaches its listener, and the panel hides itself after 10 s. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VolumeDialogTest {
    /**
     * Virtual time starts at zero and moves only through advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Trampoline runs the observed work at once on the calling thread, so the hide happens
        // inside advanceTimeBy.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // The handlers are global, so resetting them returns later tests to the normal schedulers.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void volumeUpReachesTheListenerAndThePanelHidesAfterTenSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        List<String> calls = new ArrayList<>();
        VolumeDialog dialog = new VolumeDialog(activity);
        // Every listener method lands in the proxy's handler, which appends the method's name, so
        // calls.get(0) is the first callback.
        dialog.setListener((VolumeDialog.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VolumeDialog.Listener.class}, (proxy, method, args) -> calls.add(method.getName())));
        dialog.show();

        dialog.findViewById(R.id.button_volume_plus).performClick();
        assertEquals("onVolumeUp", calls.get(0));

        // At 9 s the panel must still be up; the next second reaches the 10 s mark and must hide
        // it.
        clock.advanceTimeBy(9, TimeUnit.SECONDS);
        assertTrue(dialog.isShowing());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }
}
