package com.belbevio.muse.desktop

import io.reactivex.Observable as Observable2
import io.reactivex.Observer as Observer2
import io.reactivex.android.MainThreadDisposable as AbstractDisposable
import android.view.View

/**
 * A custom view click observable.
 * Similar to RxBinding.
 */
class ViewClickObservable constructor(private val view: View) : Observable2<ClickEvent>() {

    override fun subscribeActual(observer: Observer2<in ClickEvent>) {

        if (!checkMainThread(observer)) {
            return
        }

        val clickDisposable = ClickDisposable(view, observer)
        // The observer holds the disposable before any click can reach it.
        observer.onSubscribe(clickDisposable)
        view.setOnClickListener(clickDisposable)

    }

    private class ClickDisposable constructor(
        private val view: View,
        private val observer: Observer2<in ClickEvent>
    ) : AbstractDisposable(), View.OnClickListener {

        override fun onClick(v: View) {
            // A click that arrives after disposal is dropped.
            if (!isDisposed) {
                observer.onNext(ClickEvent)
            }
        }

        override fun onDispose() {
            // This clears whatever listener the view has now, even one set by a later
            // subscription.
            view.setOnClickListener(null)
        }

    }
}
