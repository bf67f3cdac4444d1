package com.belbevio.muse.desktop;

import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Semaphore;

/**
 * Per-thread state of WaitLoop: the tasks queued to run while the thread waits, the semaphore that
 * wakes it, and the loop it is waiting on now.
 */
public class WaitLoopThreadState extends LinkedList<Runnable> {
    private static final Map<Thread, WaitLoopThreadState> STATES = new WeakHashMap<>();

    WaitLoop owner;
    final Semaphore semaphore = new Semaphore(0);

    public static WaitLoopThreadState forThread(Thread thread) {
        synchronized (STATES) {
            WaitLoopThreadState state = STATES.get(thread);
            if (state == null) {
                state = new WaitLoopThreadState();
                STATES.put(thread, state);
            }
            return state;
        }
    }

    /** Wakes every thread waiting on the given loop. */
    public static void release(WaitLoop loop) {
        synchronized (STATES) {
            for (WaitLoopThreadState state : STATES.values()) {
                if (state.owner == loop) {
                    state.semaphore.release();
                }
            }
        }
    }

    @Override
    public synchronized Runnable poll() {
        return super.poll();
    }
}
