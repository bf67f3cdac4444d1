/*
 * Runs a worker thread and the UI thread against one TvDisplayPresentation. The worker moves the
 * primary frame while the test thread, which is Robolectric's main thread, calls setupSurfaces
 * again. The test first waits until the main looper has work queued by the worker. A watchdog
 * interrupts the worker after 3 s and records that it did so, so the test fails rather than hangs
 * if setupSurfaces waited.
 */
package com.pelmezo.ktv;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.display.DisplayManager;
import android.os.Looper;
import android.view.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class TvDisplayPresentationTest {
    @Test
    public void aRestartOnTheUiThreadDoesNotWaitForAWorkerMovingTheFrame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Display display = app.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY);
        TvDisplayPresentation presentation = new TvDisplayPresentation(app, display);
        presentation.addSurface(0, 0, 4, 4);
        presentation.setupSurfaces();

        Thread worker = new Thread(() -> presentation.updatePrimaryFrame(10, 20, 640, 360));
        worker.start();
        // The worker holds the presentation and waits for its layout task on the UI thread.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        AtomicBoolean freed = new AtomicBoolean();
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
            freed.set(true);
            worker.interrupt();
        });
        watchdog.start();

        presentation.setupSurfaces();
        // Interrupting the watchdog during its sleep makes it return without setting freed.
        watchdog.interrupt();
        // Idling runs the worker's queued layout task, so the worker can finish and be joined.
        shadowOf(Looper.getMainLooper()).idle();
        worker.join(5000);
        assertFalse(worker.isAlive());
        assertFalse("the UI thread waited for the worker", freed.get());
    }
}
