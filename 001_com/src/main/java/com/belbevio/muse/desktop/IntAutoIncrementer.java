/*
 * Counts an integer up from 0 toward a target in random steps on a 70 ms RxJava interval that
 * starts after delay ms and is observed on the Android main thread. Each tick reports onProgress
 * with the running value. The first tick that reaches or passes the target reports onComplete with
 * the target itself, not the overshooting value, and disposes the interval. Calling start again
 * cancels the previous run and resets the value.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;

public class IntAutoIncrementer {

    private int minIncrement;

    private int incrementRange;

    private IntProgressListener listener;

    private Disposable disposable;

    private int value;

    private int target;

    private int delay = 0;

    public IntAutoIncrementer(int minIncrement, int incrementRange, int delay, IntProgressListener listener) {
        this.minIncrement = minIncrement;
        this.incrementRange = incrementRange;
        this.listener = listener;
        this.delay = delay;
    }

    private void onTick(Long ignored) {
        // With non-negative steps, a target of 0 or below completes on the first tick.
        value += (int) (minIncrement + (incrementRange * Math.random()));
        if (value >= target) {
            if (listener != null) {
                listener.onComplete(target);
            }
            cancelTimer();
        } else {
            if (listener != null) {
                listener.onProgress(value);
            }
        }
    }

    private void onTickError(Throwable e) {
        Logger2.e(e, "ScoreResult AutoIncrHelper error");
        if (listener != null) {
            listener.onComplete(target);
        }
    }

    private void startTimer() {
        cancelTimer();
        value = 0;
        disposable = Observable.interval(delay, 70, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTick, this::onTickError);
    }

    private void cancelTimer() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void stop() {
        cancelTimer();
    }

    public void start(int targetValue) {
        target = targetValue;
        startTimer();
    }

    public interface IntProgressListener {
        void onProgress(int progress);

        void onComplete(int target);
    }
}
