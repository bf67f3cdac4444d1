package com.belbevio.muse.desktop

import android.view.View

/**
 * Each subscription replaces the view's click listener, so only the latest subscriber gets clicks.
 */
fun View.clicks(): Observable2<ClickEvent> {
    return ViewClickObservable(this)
}
