/*
 * Wraps a view in a ViewClickObservable; Java callers reach it as ViewClicks.clicks(view).
 */
@file:JvmName("ViewClicks")

package com.belbevio.muse.desktop

import io.reactivex.Observable
import android.view.View

fun View.clicks(): Observable<ClickEvent> {
    return ViewClickObservable(this)
}
