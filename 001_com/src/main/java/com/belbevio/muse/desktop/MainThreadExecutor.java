/*
 * Abstract helper for moving work between threads; subclasses supply the main-thread check and the
 * two posting methods.
 */
package com.belbevio.muse.desktop;

public abstract class MainThreadExecutor {
    public abstract boolean isMainThread();
    public abstract void postToMainThread(Runnable runnable);
    public abstract void postToWorker(Runnable runnable);

    /**
     * Runs inline when already on the main thread, so the runnable finishes before this call
     * returns; otherwise it is posted and runs later.
     */
    public void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }
}
