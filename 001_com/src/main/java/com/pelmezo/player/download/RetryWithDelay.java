/*
 * retryWhen policy that maps each upstream error either to a timer, which resubscribes the source
 * after delayMillis, or to an error, which ends the stream. Only SocketTimeoutException is
 * retried.
 */
package com.pelmezo.player.download;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int delayMillis;
    /**
     * Never reset, so timeouts count toward maxRetries across all resubscriptions of this
     * instance.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable2) {
        return retryWithDelay(observable2);
    }

    public Observable<?> retryWithDelay(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(new Function<Throwable, Observable<?>>() {
            @Override
            public Observable<?> apply(Throwable throwable) {
                // Other errors, and timeouts past the limit, are re-emitted and end the stream;
                // with maxRetries 3 the fourth timeout ends it.
                if (throwable instanceof SocketTimeoutException) {
                    retryCount++;
                    if (retryCount <= maxRetries) {
                        Log.d("RetryWithDelay", "get error, it will try after " + delayMillis
                                + " millisecond, retry count " + retryCount);
                        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                    }
                }

                return Observable.error(throwable);
            }
        });
    }
}
