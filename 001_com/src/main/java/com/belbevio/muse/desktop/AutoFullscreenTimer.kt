/*
 * Calls the listener when no activity has been stamped for timeoutSeconds, checking every five
 * seconds on the main thread. Setting or resetting the timeout disposes the running check and
 * starts a new one, which stamps the current time when it subscribes; setLastActivityTime moves
 * the stamp from outside.
 */
package com.belbevio.muse.desktop

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class AutoFullscreenTimer(private val autoFullscreenListener: AutoFullscreenListener) {

    private var timeoutSeconds = 0
    private var lastActivityTime = 0L
    private var timeoutDisposable: Disposable? = null

    interface AutoFullscreenListener {
        fun onAutoFullscreenTimeout()
    }

    private fun scheduleTimeoutCheck() {
        timeoutDisposable?.dispose()
        if (timeoutSeconds == -1) return // 没有定时
        timeoutDisposable = Observable.interval(5, TimeUnit.SECONDS)
            .doOnSubscribe { lastActivityTime = System.currentTimeMillis() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ checkTimeout() }, { Logger2.e(it) })
    }

    private fun checkTimeout() {
        if (AppConfig.isAutoFullscreenPaused) {
            lastActivityTime = System.currentTimeMillis()
        } else if (System.currentTimeMillis() - lastActivityTime > timeoutSeconds * 1000) {
            autoFullscreenListener.onAutoFullscreenTimeout()
        }
    }

    fun setTimeoutSeconds(timeoutSeconds: Int) {
        this.timeoutSeconds = timeoutSeconds
        scheduleTimeoutCheck()
    }

    fun setLastActivityTime(lastActivityTime: Long) {
        this.lastActivityTime = lastActivityTime
    }

    fun resetTimeout(timeoutSeconds: Int) {
        setTimeoutSeconds(timeoutSeconds)
        scheduleTimeoutCheck()
    }
}
