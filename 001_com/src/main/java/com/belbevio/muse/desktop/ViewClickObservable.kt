/*
 * Emits a ClickEvent for each click on a view, installing a listener on subscribe and removing it
 * on dispose. Subscribing off the main thread fails at once with an error. The view holds one
 * click listener, so the latest subscription replaces any earlier listener and alone receives
 * clicks.
 */
package com.belbevio.muse.desktop

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import android.view.View

/**
 * A custom view click observable.
 * Similar to RxBinding.
 */
class ViewClickObservable constructor(private val view: View) : Observable<ClickEvent>() {

    override fun subscribeActual(observer: Observer<in ClickEvent>) {

        if (!checkMainThread(observer)) {
            return
        }

        val clickDisposable = ClickDisposable(view, observer)
        observer.onSubscribe(clickDisposable)
        view.setOnClickListener(clickDisposable)

    }

    private class ClickDisposable constructor(
        private val view: View,
        private val observer: Observer<in ClickEvent>
    ) : MainThreadDisposable(), View.OnClickListener {

        override fun onClick(v: View) {
            if (!isDisposed) {
                observer.onNext(ClickEvent)
            }
        }

        override fun onDispose() {
            view.setOnClickListener(null)
        }

    }
}
