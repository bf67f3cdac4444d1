package com.belbevio.muse.desktop;

/**
 * Holds the one piece of work waiting to be dispatched and runs it when dispatched.
 * Provisional (startup): only what MainViewModel and ResultSubscriber call.
 */
public final class Dispatcher {

    public static final Dispatcher INSTANCE = new Dispatcher();

    /** The work waiting to be dispatched, or null. */
    public static Runnable pending;

    private Dispatcher() {
    }

    public static void dispatch(Runnable work) {
        if (work != null) {
            work.run();
        }
    }

    /** Runs the pending work once. */
    public void dispatch() {
        Runnable work = pending;
        pending = null;
        dispatch(work);
    }
}
