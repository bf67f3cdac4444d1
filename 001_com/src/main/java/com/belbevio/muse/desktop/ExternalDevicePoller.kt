/*
 * Reloads the storage device list every ten seconds until stopped and discards the results, so any
 * effect lies inside loadDevices. stop cancels only the subscription stored by the most recent
 * start.
 */
package com.belbevio.muse.desktop

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ExternalDevicePoller(private val storageDeviceManager: StorageDeviceManager) {

    private var pollDisposable: Disposable? = null

    private fun findExternalDevice(it: Long): Observable<MutableList<DiskInfo>> {
        Logger2.d("CheckDevicesAllMountedInterval findExternalDevice")
        return storageDeviceManager.loadDevices(true)
    }

    fun start() {
        Logger2.d("DevicesAllMountInterval start")
        pollDisposable = Observable.interval(10, TimeUnit.SECONDS)
            .flatMap(this::findExternalDevice)
            .subscribe()
    }

    fun stop() {
        pollDisposable?.dispose()
    }
}
