/*
 * Runs submitted tasks on one process-wide thread pool whose worker threads are named android_0,
 * android_1 and so on. getInstance returns the single instance, which the JVM builds when
 * InstanceHolder is first loaded, and execute queues work on it.
 */
package com.pelmezo.ktv;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AndroidThreadPool implements TaskExecutor {

    private final ThreadPoolExecutor executor;

    private AndroidThreadPool() {
        // The queue is unbounded, so it never rejects work. Once seven threads exist, tasks wait
        // in it instead of more threads being started.
        executor = new ThreadPoolExecutor(7, 10, 10L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory());
    }

    public static AndroidThreadPool getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    private static class NamedThreadFactory implements ThreadFactory {

        private int t = 0;

        @Override
        public synchronized Thread newThread(Runnable r) {
            // The method is synchronized so two threads created at once never share a number.
            return new Thread(r, "android_" + t++);
        }
    }

    private static class InstanceHolder {

        private static AndroidThreadPool INSTANCE = new AndroidThreadPool();
    }
}
