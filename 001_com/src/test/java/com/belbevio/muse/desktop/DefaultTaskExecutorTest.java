/*
 * Posts a runnable through DefaultTaskExecutor.postToMainThread, runs the Robolectric main looper,
 * and checks that the runnable ran on the looper's own thread.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The app's task executor: work posted for the main thread runs there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultTaskExecutorTest {

    @Test
    public void postToMainThreadRunsOnTheMainThread() throws Exception {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        CountDownLatch ran = new CountDownLatch(1);
        new DefaultTaskExecutor().postToMainThread(() -> {
            ranOn.set(Thread.currentThread());
            ran.countDown();
        });
        // Runs the task now waiting on the main looper; the latch wait below only confirms that it
        // ran.
        shadowOf(Looper.getMainLooper()).idle();
        // The 5-second bound turns a task that never ran into a failure instead of a hang.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertSame(Looper.getMainLooper().getThread(), ranOn.get());
    }
}
