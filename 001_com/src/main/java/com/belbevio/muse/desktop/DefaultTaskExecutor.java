/*
 * Runs background commands on a fixed pool of two threads and posts commands to the main thread
 * through a Handler bound to the main Looper. The Handler is created on first use.
 */
package com.belbevio.muse.desktop;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultTaskExecutor extends MainThreadExecutor {

    private volatile Handler handle;
    private final Object mLock = new Object();
    /**
     * With two threads, at most two posted commands run at once; later ones wait in the pool's
     * queue in submission order.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // The counter starts at 0, so threads are named arch_disk_io_0, arch_disk_io_1.
            thread.setName(String.format("arch_disk_io_%d", counter.getAndIncrement()));
            return thread;
        }
    });

    @Override
    public void postToWorker(Runnable command) {
        executor.execute(command);
    }

    @Override
    public void postToMainThread(Runnable command) {
        // This is double-checked locking: volatile makes the published Handler visible to all
        // threads, and the lock ensures only one is created.
        if (handle == null) {
            synchronized (mLock) {
                if (handle == null) {
                    handle = new Handler(Looper.getMainLooper());
                }
            }
        }
        handle.post(command);
    }

    @Override
    public boolean isMainThread() {
        // Compares thread identity with the main Looper's thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
