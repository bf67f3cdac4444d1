/*
 * Waits timeoutSeconds, reloads the storage device list and passes it to the listener. On the
 * listed Thunder model names, when the property check allows it, the chain adds another 180
 * seconds before loading. start disposes any previous run first, so each checker has one live
 * chain; stop cancels it. Errors anywhere in the chain are only logged, and the listener is then
 * not called.
 */
package com.belbevio.muse.desktop

import io.reactivex.Observable
import android.os.Build
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class DevicesMountChecker(private val storageDeviceManager: StorageDeviceManager) {

    private var pollDisposable: Disposable? = null

    interface MountTimeoutListener {
        fun onDevicesMountTimeout(devices: MutableList<DiskInfo>)
    }

    private fun delayForThunderHardDisk(it: Long): Observable<Long> {
        Logger2.d("DevicesMountChecker check")
        return if (isThunderModel() && isThunderHardDiskWait()) {
            Logger2.d("DevicesMountChecker isThunderHardDiskWait")
            Observable.timer(180, TimeUnit.SECONDS)
        } else {
            Observable.just(0L)
        }
    }

    private fun notifyMountTimeout(
        listener: MountTimeoutListener,
        it: MutableList<DiskInfo>
    ) {

        listener.onDevicesMountTimeout(it)

    }

    private fun logError(it: Throwable) {
        Logger2.e(it)
    }

    private fun findExternalDevice(it: Long): Observable<MutableList<DiskInfo>> {
        Logger2.d("DevicesMountChecker findExternalDevice")
        return storageDeviceManager.loadDevices(true)
    }

    private fun isThunderModel(): Boolean {
        return "og40" == Build.MODEL
                || "og40-a" == Build.MODEL
                || "og40-e" == Build.MODEL
                || "og40p" == Build.MODEL
    }

    // An unset or "1" property means the hard disk needs extra time to mount
    private fun isThunderHardDiskWait(): Boolean {
        val value = AppUtil.getProp("thunder.harddisk.check")
        Logger2.d("isThunderHardDiskWait " + value)
        return value == "" || value == "1"
    }

    fun stop() {
        pollDisposable?.dispose()
    }

    fun start(listener: MountTimeoutListener) {
        Logger2.d("DevicesMountChecker start")
        stop()

        // timeoutSeconds is the top-level value from DevicesMountTimeout; the timer emits once, so
        // the listener is called at most once per start.
        pollDisposable = Observable.timer(timeoutSeconds, TimeUnit.SECONDS)
            .flatMap(this::delayForThunderHardDisk)
            .flatMap(this::findExternalDevice)
            .subscribe({
                notifyMountTimeout(listener, it)
            }, {
                logError(it)
            })

    }
}
