/*
 * Animates a number from 0 toward a target in random steps. start sets the target and restarts an
 * RxJava interval that first fires after delay ms and then every 70 ms. Ticks are observed on the
 * main thread: each adds a step and reports onProgress until the value reaches the target. At that
 * point it reports onComplete with the exact target and disposes the timer.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;

public class FloatAutoIncrementer {

    private float minIncrement;

    private float incrementRange;

    private FloatProgressListener listener;

    private Disposable disposable;

    private float value;

    private float target;

    private int delay = 0;

    public FloatAutoIncrementer(int minIncrement, int incrementRange, int delay, FloatProgressListener listener) {
        this.minIncrement = minIncrement;
        this.incrementRange = incrementRange;
        this.listener = listener;
        this.delay = delay;
    }

    private void onTick(Long ignored) {
        // The step is minIncrement plus a random share of incrementRange, truncated to a whole
        // number. With 5 and 10, each tick adds 5 to 14.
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

    /**
     * An error terminates the interval stream, and the listener still receives completion with the
     * target.
     */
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

    public void start(float targetValue) {
        target = targetValue;
        startTimer();
    }

    public interface FloatProgressListener {
        void onProgress(float progress);

        void onComplete(float target);
    }
}
