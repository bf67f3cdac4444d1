/*
 * Reacts to an RxJava Observable as an Observer whose only side effect is
 * Dispatcher.dispatch(Dispatcher.pending). onNext converts each item to a long and passes it to
 * emitValue, which dispatches and ignores the number. onError checks its argument and dispatches
 * the same way, so a failed stream triggers one more dispatch instead of being reported.
 * onComplete and onSubscribe run no dispatch, and the Disposable is not stored, so this observer
 * cannot cancel its own subscription. Dispatcher.pending is read at each call, so what gets
 * dispatched is whatever that static holds at that moment. Each method steps through a loop that
 * switches on a number taken from a string, changing the string per case until a case returns.
 */
package com.belbevio.muse.desktop;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

// Triggers the pending dispatch for every emitted value and on error.
public final class ResultSubscriber
implements Observer {
    /**
     * Package-private, so only code in com.belbevio.muse.desktop can create this observer.
     */
    ResultSubscriber() {
    }

    /**
     * The long argument is never read; its only role is to mark one emission, and each call
     * re-reads Dispatcher.pending when it runs instead of keeping a value from an earlier call.
     */
    public void emitValue(long l) {
        String string = "\u06df\u06e0\u06ec\u06e6\u06e5\u06d6\u06d8\u06d6\u06e8\u06e4\u06ec\u06e7\u06e5\u06e1\u06e5\u06e7\u06d8\u06e2\u06e6\u06e7\u06d6\u06db\u06e6\u06ec\u06e4\u06e4\u06dc\u06d8\u06e5\u06d8\u06e2\u06df\u06e0\u06df\u06e1\u06dc\u06e6\u06e4\u06e4\u06da\u06e6\u06da\u06eb\u06e6\u06e4";
        while (true) {
            // Each case either performs a step or replaces the string; a value matching no case
            // falls to default, which loops again with the same string.
            switch (string.hashCode() ^ 0x2EA ^ 0x6A ^ 0x100 ^ 0x856BF002) {
                case -1131626392: {
                    // This is the only work emitValue does; if Dispatcher.dispatch throws, the
                    // exception leaves emitValue and, through onNext, reaches the stream that
                    // called it.
                    Dispatcher.dispatch(Dispatcher.pending);
                    string = "\u06df\u06db\u06d8\u06d8\u06e6\u06d9\u06e1\u06e8\u06e5\u06db\u06ec\u06d9\u06e8\u06d8\u06d7\u06e7\u06df\u06eb\u06e8\u06e6\u06d8\u06df\u06e4\u06e1\u06d8\u06d7\u06e7\u06da\u06e4\u06db\u06e6\u06e7\u06df\u06dc\u06db\u06da\u06d8\u06d8\u06e6\u06e1\u06d8\u06d8\u06eb\u06ec\u06e0\u06e7\u06e4\u06e0";
                    continue;
                }
                case -940825836: {
                    string = "\u06e2\u06e6\u06d9\u06d6\u06e6\u06da\u06df\u06e0\u06e2\u06da\u06e2\u06db\u06e1\u06e8\u06e0\u06e0\u06db\u06e8\u06e4\u06d9\u06dc\u06ec\u06ec\u06d7\u06e6\u06da\u06e8\u06d8\u06e0\u06e6\u06d8\u06e1\u06d8\u06e7\u06df\u06eb\u06db\u06db\u06d6\u06db\u06d9\u06e7\u06e8\u06d8\u06ec\u06d9\u06e6\u06d8\u06e7\u06e4\u06e6\u06e4\u06d9\u06d9\u06d7\u06eb";
                    continue;
                }
                case -278715154: {
                    return;
                }
                case 1287169604: {
                    string = "\u06ec\u06e5\u06d8\u06d8\u06da\u06dc\u06e1\u06d8\u06e0\u06df\u06e1\u06e2\u06e1\u06df\u06d6\u06d6\u06d8\u06d9\u06e4\u06df\u06d6\u06d6\u06e7\u06e7\u06e8\u06d8\u06d8\u06dc\u06df\u06d6\u06d8\u06d6\u06e2\u06d6\u06e8\u06e4\u06da\u06e6\u06d6\u06d6\u06d7\u06d6\u06e8\u06e6\u06e4";
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
    }

    /**
     * Completion performs no dispatch, so a stream that ends normally adds no trigger beyond those
     * fired by its items.
     */
    @Override
    public void onComplete() {
        String string = "\u06e0\u06d8\u06e1\u06d8\u06d7\u06d9\u06ec\u06df\u06e6\u06d9\u06e4\u06e7\u06e8\u06e5\u06e6\u06e7\u06da\u06da\u06d7\u06eb\u06d9\u06d7\u06d9\u06d8\u06eb\u06d9\u06d6\u06e8\u06e0\u06e6\u06e5\u06eb\u06db\u06e8\u06e5\u06e4\u06eb\u06e1\u06df\u06dc\u06d8\u06e6\u06ec\u06d8\u06da\u06e1\u06e7\u06db\u06ec\u06e2";
        while (true) {
            switch (string.hashCode() ^ 0x78 ^ 0x1E2 ^ 0x3A3 ^ 0xB56DAC30) {
                case -1790684846: {
                    return;
                }
                case -55197418: {
                    string = "\u06d9\u06e8\u06e1\u06d8\u06e0\u06d7\u06e8\u06d8\u06db\u06eb\u06dc\u06d8\u06e2\u06dc\u06dc\u06d8\u06d9\u06e6\u06da\u06e6\u06dc\u06d7\u06e7\u06e1\u06e1\u06e1\u06d7\u06e6\u06d8\u06e1\u06e2\u06d7\u06e8\u06e7\u06e6\u06d8\u06d6\u06da\u06dc\u06d8\u06dc\u06df\u06e1\u06ec\u06e0\u06e4\u06e1\u06d7\u06df\u06dc\u06e0\u06e1\u06d8\u06db\u06e1\u06d8";
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
    }

    /**
     * A terminal error is treated like one more emission: the throwable is neither logged nor
     * rethrown, and the effect is a single extra dispatch of the pending value.
     */
    @Override
    public void onError(Throwable throwable) {
        String string = "\u06e7\u06e4\u06e8\u06d6\u06e1\u06e4\u06e6\u06ec\u06eb\u06e1\u06e4\u06e1\u06ec\u06e4\u06e1\u06d8\u06da\u06dc\u06e5\u06d8\u06dc\u06df\u06da\u06d7\u06df\u06e7\u06da\u06d8\u06e1\u06d8\u06d7\u06d7\u06d8\u06d8";
        while (true) {
            switch (string.hashCode() ^ 0x278 ^ 3 ^ 0xB9 ^ 0x7CE256D5) {
                case -1953594913: {
                    string = "\u06eb\u06ec\u06e6\u06d9\u06e6\u06d6\u06d8\u06d6\u06e0\u06d6\u06e7\u06e0\u06d8\u06eb\u06e8\u06d8\u06e7\u06e0\u06da\u06e4\u06e6\u06dc\u06e5\u06d9\u06da\u06e5\u06dc\u06d6\u06ec\u06df\u06db\u06db\u06db\u06d7\u06dc\u06eb\u06e5\u06e2\u06e7\u06e5\u06d8\u06dc\u06e2\u06dc\u06e0\u06e6\u06d8\u06d8\u06da\u06ec\u06d6\u06db\u06dc\u06e7\u06d8\u06eb\u06dc\u06e0";
                    continue;
                }
                case -1554783445: {
                    string = "\u06eb\u06e0\u06e5\u06d8\u06d6\u06ec\u06d6\u06d8\u06e0\u06d8\u06e0\u06d8\u06e5\u06e6\u06e6\u06e2\u06e7\u06e7\u06e7\u06e8\u06d8\u06e6\u06e8\u06e0\u06e2\u06d8\u06e5\u06d8\u06e1\u06eb\u06d6\u06d8\u06e0\u06e6\u06e8\u06d8\u06e7\u06d8\u06ec\u06db\u06df\u06dc\u06e1\u06e1\u06e1\u06d8\u06d7\u06ec\u06e8\u06d8\u06eb\u06e6\u06ec\u06d6\u06e2\u06e1";
                    continue;
                }
                case -81067605: {
                    // Kotlin's Intrinsics check throws when throwable is null, so a null error
                    // ends the call with an exception and not quietly.
                    Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                    string = "\u06df\u06e7\u06e5\u06e4\u06db\u06dc\u06d8\u06ec\u06df\u06e6\u06d8\u06e6\u06d6\u06df\u06d7\u06dc\u06e1\u06dc\u06dc\u06ec\u06e4\u06db\u06da\u06e7\u06d6\u06db\u06e7\u06d7\u06df\u06e0\u06d6\u06eb\u06d9\u06e1\u06e5\u06d8\u06df\u06e0\u06e5\u06d8";
                    continue;
                }
                case 26348989: {
                    return;
                }
                case 1638693279: {
                    // Same call as in emitValue, so the error path and the item path have an
                    // identical effect on Dispatcher.
                    Dispatcher.dispatch(Dispatcher.pending);
                    string = "\u06d8\u06e1\u06eb\u06e2\u06e4\u06e2\u06df\u06d6\u06e7\u06d8\u06df\u06e6\u06ec\u06d6\u06d6\u06e2\u06da\u06d7\u06d8\u06d8\u06df\u06e5\u06e7\u06e7\u06df\u06e1\u06eb\u06e4\u06e5\u06e8\u06ec\u06e5\u06d8\u06d7\u06e0\u06d8\u06d8\u06e2\u06eb\u06d6\u06df\u06e7\u06da\u06e7\u06ec\u06e6\u06d8\u06eb\u06eb\u06dc\u06db\u06ec\u06e8\u06d8\u06e5\u06da\u06e8\u06e8\u06df\u06d7";
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
    }

    /**
     * The parameter is an untyped Object because the class implements the raw Observer type; items
     * are expected to be Numbers.
     */
    @Override
    public void onNext(Object object) {
        String string = "\u06e6\u06e4\u06dc\u06da\u06d9\u06e8\u06e4\u06d8\u06dc\u06d8\u06d8\u06e5\u06e5\u06d8\u06da\u06d8\u06d8\u06d6\u06eb\u06db\u06e6\u06db\u06e1\u06df\u06db\u06e2\u06e8\u06e5\u06d9\u06d6\u06e0\u06dc\u06d8\u06e1\u06e4\u06e6\u06e2\u06d7\u06da\u06e5\u06d6\u06e0\u06ec\u06eb\u06e8\u06db\u06e6\u06e0\u06e2\u06e8\u06e0\u06dc\u06e1\u06e6\u06d8\u06e7\u06eb\u06e7";
        while (true) {
            switch (string.hashCode() ^ 0x26A ^ 0x30C ^ 0x221 ^ 0xC5DD420A) {
                case -1541322912: {
                    return;
                }
                case -873629107: {
                    // The cast means a non-Number item throws ClassCastException and a null item
                    // throws NullPointerException inside onNext. For a Number, longValue()
                    // truncates, so Integer 3 gives 3 and Double 2.9 gives 2, though emitValue
                    // ignores the result either way.
                    this.emitValue(((Number)object).longValue());
                    string = "\u06d9\u06eb\u06d7\u06d9\u06dc\u06e7\u06d7\u06df\u06ec\u06dc\u06e5\u06e4\u06db\u06db\u06e6\u06df\u06d6\u06d6\u06d8\u06d7\u06dc\u06d6\u06d9\u06e4\u06db\u06e0\u06df\u06e1\u06dc\u06d8\u06dc\u06d6\u06e7\u06d9\u06e0\u06e7\u06e1\u06d8\u06da\u06e6\u06d7\u06d9\u06e5\u06e8\u06ec\u06d7\u06eb\u06da\u06df\u06e6\u06ec\u06ec\u06d8\u06e4\u06eb";
                    continue;
                }
                case 73700407: {
                    string = "\u06e1\u06d8\u06e7\u06eb\u06e6\u06df\u06e4\u06e1\u06d7\u06df\u06dc\u06d8\u06d8\u06d6\u06e6\u06e8\u06d8\u06e2\u06e7\u06e8\u06d8\u06ec\u06db\u06e0\u06d9\u06ec\u06dc\u06d8\u06d8\u06e1\u06d6\u06d9\u06e7\u06d8\u06e5\u06d6\u06dc\u06e5\u06db\u06d8\u06e2\u06e8\u06d8\u06d6\u06d6\u06d6";
                    continue;
                }
                case 489896999: {
                    string = "\u06e6\u06e2\u06d8\u06ec\u06e6\u06e5\u06d8\u06eb\u06eb\u06e7\u06e5\u06d6\u06e6\u06e0\u06e7\u06dc\u06d8\u06da\u06e2\u06eb\u06df\u06e8\u06ec\u06df\u06d6\u06df\u06df\u06e5\u06e1\u06d6\u06da\u06e7\u06e8\u06da\u06d6\u06d8\u06e8\u06d8";
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
    }

    /**
     * Only validates the argument; the Disposable is not stored, so this observer can never
     * unsubscribe itself, and the subscription ends only when the source completes or fails.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        String string = "\u06e6\u06eb\u06e5\u06d9\u06e5\u06e8\u06d8\u06df\u06dc\u06e7\u06dc\u06db\u06e0\u06e0\u06d7\u06e5\u06e0\u06e8\u06e8\u06e1\u06e6\u06d6\u06d8\u06e1\u06d8\u06d9\u06da\u06d7\u06df\u06da\u06dc\u06e6\u06e1\u06df\u06e5\u06d8\u06d7\u06e1\u06eb";
        while (true) {
            switch (string.hashCode() ^ 0x305 ^ 0x22A ^ 0x41 ^ 0x9596BF14) {
                case 4305825: {
                    // Throws when the disposable is null, which is the only effect this method can
                    // have.
                    Intrinsics.checkParameterIsNotNull(disposable, "disposable");
                    string = "\u06db\u06da\u06e1\u06d8\u06d6\u06db\u06da\u06df\u06e7\u06e7\u06e8\u06e1\u06ec\u06e7\u06d6\u06e1\u06e0\u06dc\u06dc\u06d8\u06e5\u06dc\u06d8\u06e2\u06e7\u06e8\u06d8\u06df\u06d7\u06e1\u06d8\u06e7\u06d7\u06dc\u06d8";
                    continue;
                }
                case 394717648: {
                    string = "\u06e7\u06e0\u06e1\u06e4\u06e5\u06da\u06d6\u06da\u06d7\u06e7\u06e7\u06d7\u06dc\u06eb\u06d8\u06e2\u06d8\u06df\u06eb\u06e0\u06e1\u06d8\u06d7\u06d7\u06e1\u06d8\u06e0\u06df\u06ec\u06db\u06e1";
                    continue;
                }
                case 1835682210: {
                    string = "\u06d7\u06d6\u06e4\u06e2\u06d9\u06df\u06ec\u06e4\u06da\u06e4\u06db\u06d8\u06d8\u06e5\u06dc\u06e6\u06d8\u06da\u06ec\u06d6\u06ec\u06d7\u06d6\u06d8\u06d9\u06ec\u06dc\u06d8\u06e0\u06d6\u06e8\u06d8\u06da\u06eb\u06e6\u06d8";
                    continue;
                }
                case 2025870688: {
                    return;
                }
                default: {
                    continue;
                }
            }
        }
    }
}
