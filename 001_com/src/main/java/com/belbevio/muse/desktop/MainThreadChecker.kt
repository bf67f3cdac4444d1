/*
 * Returns true on the main looper. Otherwise it gives the observer an empty disposable, then an
 * IllegalStateException naming the thread, so onSubscribe comes before onError.
 */
package com.belbevio.muse.desktop

import io.reactivex.Observer
import io.reactivex.disposables.Disposables
import android.os.Looper

fun checkMainThread(observer: Observer<*>): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        observer.onSubscribe(Disposables.empty())
        observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
        return false
    }
    return true
}
