package com.pelmezo.ktv;

/**
 * Runs tasks off the caller's thread (AndroidThreadPool is the app's one).
 */
public interface TaskExecutor {
    void execute(Runnable runnable);
}
