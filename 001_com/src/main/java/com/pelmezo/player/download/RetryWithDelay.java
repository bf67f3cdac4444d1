package com.pelmezo.player.download;

import android.util.Log;

import com.belbevio.muse.desktop.Observable2;
import com.belbevio.muse.desktop.MapFunction;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

/**
 * Retry policy for retryWhen. Only SocketTimeoutException is retried, with a fixed delay between
 * tries. Any other error, or a timeout past the limit, is passed on.
 */
public class RetryWithDelay implements MapFunction<Observable2<? extends Throwable>, Observable2<?>> {
    private final int maxRetries;
    private final int delayMillis;
    /**
     * Counts every timeout seen by this instance and is never reset, so maxRetries limits the
     * total number of retries.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable2<?> apply(Observable2<? extends Throwable> observable2) {
        return retryWithDelay(observable2);
    }

    public Observable2<?> retryWithDelay(Observable2<? extends Throwable> attempts) {
        return attempts.flatMap(new MapFunction<Throwable, Observable2<?>>() {
            @Override
            public Observable2<?> apply(Throwable throwable) {
                if (throwable instanceof SocketTimeoutException) {
                    retryCount++;
                    if (retryCount <= maxRetries) {
                        Log.d("RetryWithDelay", "get error, it will try after " + delayMillis
                                + " millisecond, retry count " + retryCount);
                        // Emitting the timer item makes retryWhen resubscribe upstream after
                        // delayMillis.
                        return Observable2.timer(delayMillis, TimeUnit.MILLISECONDS);
                    }
                }

                // Re-emitting the error ends the retrying and delivers it to onError.
                return Observable2.error(throwable);
            }
        });
    }
}
