/*
 * Runs AntiDebugGuard.runChecks with the stored Context for every emitted item, and again if the
 * stream fails. Subscription and completion do nothing.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import android.content.Context;

public final class ContextSubscriber implements Observer {

    final Context context;

    ContextSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    public void onTick(long raw) {
        AntiDebugGuard.runChecks(AntiDebugGuard.INSTANCE, this.context);
    }

    @Override
    public void onNext(Object value) {
        // Each item must be a Number, or the cast throws ClassCastException. onTick ignores the
        // long it gets.
        onTick(((Number) value).longValue());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable throwable) {
        AntiDebugGuard.runChecks(AntiDebugGuard.INSTANCE, this.context);
    }
}
