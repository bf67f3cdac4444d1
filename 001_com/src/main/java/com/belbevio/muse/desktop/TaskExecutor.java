/*
 * Process-wide singleton that forwards main-thread and worker posting to a MainThreadExecutor
 * delegate, which starts as DefaultTaskExecutor. The two static Executor wrappers give code that
 * takes a java.util.concurrent.Executor the same two paths. Each wrapper call goes through
 * getInstance(), so the singleton is created on first use.
 */
package com.belbevio.muse.desktop;

import java.util.concurrent.Executor;

public class TaskExecutor extends MainThreadExecutor {
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a half-built instance.
     */
    private static volatile TaskExecutor sInstance;

    private static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            TaskExecutor.getInstance().postToMainThread(command);
        }
    };

    /**
     * Despite the name, it posts to the same worker path as postToWorker.
     */
    private static final Executor diskIoExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            TaskExecutor.getInstance().postToWorker(command);
        }
    };

    private MainThreadExecutor defaultTaskExecutor = new DefaultTaskExecutor();
    /**
     * All three overrides below delegate to this field.
     */
    private MainThreadExecutor taskExecutor = defaultTaskExecutor;

    private TaskExecutor() {
    }

    /**
     * After the first creation, the fast path returns without taking the lock; the second null
     * check inside the lock stops two racing threads from both creating one.
     */
    public static TaskExecutor getInstance() {
        if (sInstance != null) {
            return sInstance;
        }

        synchronized (TaskExecutor.class) {
            if (sInstance == null) {
                sInstance = new TaskExecutor();
            }
        }

        return sInstance;
    }

    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    public static Executor getDiskIoExecutor() {
        return diskIoExecutor;
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        taskExecutor.postToMainThread(runnable);
    }

    @Override
    public void postToWorker(Runnable runnable) {
        taskExecutor.postToWorker(runnable);
    }

    @Override
    public boolean isMainThread() {
        return taskExecutor.isMainThread();
    }

}
