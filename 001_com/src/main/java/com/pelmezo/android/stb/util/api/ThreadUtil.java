package com.pelmezo.android.stb.util.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Runs work on the main (UI) thread.
 */
public final class ThreadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    /** Posts the runnable to the main thread, or runs it now when already there. */
    public static void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Runs the runnable on the main thread and returns once it has run. */
    public static void runOnUIThreadSync(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        MAIN.post(() -> {
            try {
                runnable.run();
            } finally {
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
