/*
 * Hands out one ReentrantLock per string key. Each lock is created on first use and dropped once
 * no caller holds or waits for it, and the instance monitor guards both maps.
 */
package com.pelmezo.android.stb.util.concurrent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/** One lock per string key (e.g. a file path), so work on different keys runs in parallel. */
public class StringLock {
    private final Map<String, ReentrantLock> locks = new HashMap<>();
    private final Map<String, Integer> users = new HashMap<>();

    public void lock(String key) {
        ReentrantLock lock;
        synchronized (this) {
            lock = locks.computeIfAbsent(key, k -> new ReentrantLock());
            // The count goes up before this caller blocks on the lock, so a waiting caller keeps
            // the entry alive when the holder unlocks.
            users.merge(key, 1, Integer::sum);
        }
        // The lock is acquired outside the monitor, so other keys can still be locked and unlocked
        // while this caller waits.
        lock.lock();
    }

    public void unlock(String key) {
        synchronized (this) {
            ReentrantLock lock = locks.get(key);
            if (lock == null) return;
            lock.unlock();
            // A key locked twice by one thread counts 2 and needs two unlocks before both maps
            // drop it.
            if (users.merge(key, -1, Integer::sum) == 0) {
                users.remove(key);
                locks.remove(key);
            }
        }
    }
}
