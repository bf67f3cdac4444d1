/*
 * Advances APNG frames on a background thread pool. Each time passed to onTick goes through a
 * subject to a mapper that moves the drawable one frame on, works out how long to wait from the
 * time already spent, and asks the drawable to schedule this object as a Runnable for that moment.
 * run then handles the finished state by invalidating the drawable and setting its pendingReset
 * flag. The executor and scheduler are static, so every instance shares the same worker threads.
 */
package com.pelmezo.ktv;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import android.os.SystemClock;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ApngFrameScheduler implements Runnable {

    /**
     * The cached pool creates threads on demand and gives each one the name apng-render.
     */
    private static Executor renderExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "apng-render");
        }
    });

    private static Scheduler renderScheduler = Schedulers.from(renderExecutor);

    private ApngDrawable drawable;
    private Subject<Long> tickSubject;

    public ApngFrameScheduler(ApngDrawable drawable) {
        this.drawable = drawable;
        startTicking();
    }

    private void startTicking() {
        // toSerialized lets onTick be called from several threads without overlapping onNext
        // calls.
        tickSubject = PublishSubject.<Long>create().toSerialized();
        tickSubject
                .subscribeOn(renderScheduler)
                .observeOn(renderScheduler)
                .map(new Function() {
                    public Long scheduleNext(Long startTime) {
                        // When nextFrame reports false, no further run is scheduled and -1 is
                        // emitted.
                        if (!drawable.nextFrame())
                            return -1L;
                        // Example: a tick stamped 1000 and handled at 1016 gives a realDelay of
                        // 16; if getDelay then returns a negative value, it is clamped to 0 and
                        // the next run is scheduled for now.
                        long realDelay = SystemClock.uptimeMillis() - startTime;
                        long nextFrameDelay = drawable.getDelay(realDelay);
                        if (nextFrameDelay < 0)
                            nextFrameDelay = 0;

                        drawable.scheduleSelf(ApngFrameScheduler.this,
                                SystemClock.uptimeMillis() + nextFrameDelay);
                        return nextFrameDelay;
                    }

                    @Override
                    public Object apply(Object o) {
                        return scheduleNext((Long) o);
                    }
                })
                .subscribe();
    }

    public void onTick(Long time) {
        tickSubject.onNext(time);
    }

    @Override
    public void run() {
        if (drawable.isVisible() && drawable.isFinished()) {
            drawable.invalidateSelf();
            drawable.pendingReset = true;
        }
    }
}
