/*
 * Blocks the calling thread until release is called, running tasks queued for that thread while it
 * waits, so work posted to a waiting thread still executes. Per-thread state from
 * WaitLoopThreadState supplies the task queue and a wake-up semaphore. The previous owner is saved
 * and restored in finally, so waits can nest.
 */
package com.belbevio.muse.desktop;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class WaitLoop {
    /**
     * Counts releases, and each successful tryAcquire consumes one, so a release that happens
     * before await makes it return at once.
     */
    Semaphore signal = new Semaphore(0);

    public void await() {
        WaitLoopThreadState holder = WaitLoopThreadState.forThread(Thread.currentThread());

        WaitLoop existingWaitLoop = holder.owner;
        holder.owner = this;
        Semaphore resume = holder.semaphore;

        try {
            if (signal.tryAcquire()) {
                return;
            }
            while (true) {
                Runnable runnable = holder.poll();
                if (runnable == null) {
                    // Takes every wake-up permit present, and at least one, so several wake-ups
                    // collapse into a single pass over the queue.
                    resume.acquire(Math.max(1, resume.availablePermits()));
                    if (signal.tryAcquire()) {
                        return;
                    }
                } else {
                    runnable.run();
                }
            }
        } catch (InterruptedException e) {
            // InterruptedException leaves as an unchecked throw, so await declares no checked
            // exceptions.
            throw sneakyThrow(e);
        } finally {
            holder.owner = existingWaitLoop;
        }
    }

    public boolean awaitTimeout(long timeout, TimeUnit tu) {
        // The millisecond wait serves both as the timeout of each blocking acquire and as the
        // overall limit measured from start. For example, with 500 ms and a wake-up at 300 ms but
        // no release, another acquire of up to 500 ms follows, so false can come as late as about
        // 800 ms.
        long wait = TimeUnit.MILLISECONDS.convert(timeout, tu);

        WaitLoopThreadState holder = WaitLoopThreadState.forThread(Thread.currentThread());

        WaitLoop existingWaitLoop = holder.owner;
        holder.owner = this;
        Semaphore resume = holder.semaphore;
        try {
            if (signal.tryAcquire()) {
                return true;
            }

            long start = System.currentTimeMillis();
            while (true) {
                Runnable runnable = holder.poll();
                if (runnable == null) {
                    if (!resume.tryAcquire(Math.max(1, resume.availablePermits()), wait, TimeUnit.MILLISECONDS))
                        return false;
                    // go back and drain the queue and run remaining tasks.
                    // the signal may be set too, so check for it again
                    // and if we're good, bail out before checking elapsed time.
                    if (signal.tryAcquire()) {
                        return true;
                    }
                    // if not, check to see if we've exceeded execution timeout
                    if (System.currentTimeMillis() - start >= wait) {
                        return false;
                    }
                } else {
                    runnable.run();
                }
            }
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        } finally {
            holder.owner = existingWaitLoop;
        }
    }

    /**
     * Signals first and then wakes the waiting thread's state, so the woken loop finds the permit
     * on its next check.
     */
    public void release() {
        signal.release();
        WaitLoopThreadState.release(this);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
