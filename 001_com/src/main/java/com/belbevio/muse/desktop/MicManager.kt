/*
 * Manages a connection to a microphone service: connect() sets a service callback and requests a
 * bind, and on connection the client is stored, a MicphoneCallback is registered and loopback
 * starts. An unexpected disconnect stops loopback and schedules a re-bind after 3000 ms, while
 * disconnect() cancels that and unbinds. Volume and mix controls step the client's value by one
 * within 0..15, then read the value back and send it to the player controller. The connected flag,
 * the client and the callback are shared between the service callbacks and the public methods.
 */
package com.belbevio.muse.desktop

import android.app.Application
import android.os.Handler
import android.os.Looper
import dagger.Lazy

class MicManager(
    val context: Application,
    val playerController: Lazy<PlayerManager2>
) {
    companion object

    /**
     * Created on first use, normally in connect(), from the application context.
     */
    private val ctrlApi by lazy {
        MicServiceManager.getInstance(context.applicationContext)
    }

    private var usbCtrl: MicServiceClient? = null
    private var micphoneCallback: Callback2? = null
    private var connected = false
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * A single instance, so removeCallbacks can cancel the same Runnable that was posted earlier;
     * it re-binds through ctrlApi, whose callback is still the one set in connect().
     */
    private val delayRunnable by lazy {
        Runnable {
            Logger2.log("MicManager delay do bindService")
            ctrlApi.bindMicService()
        }
    }

    val isConnected: Boolean
        get() {
            return connected
        }

    private fun setMicVolume(value: Int) {
        Logger2.log("MicManager setMicVolume $value")
        usbCtrl?.setMicVolume(value)
    }

    private fun setMixVolume(value: Int) {
        Logger2.log("MicManager setMixVolume $value")
        usbCtrl?.setMixVolume(value)
    }

    private fun currentMicVolume(): Int {
        return usbCtrl?.micVolume ?: 0
    }

    private fun currentMixVolume(): Int {
        // The mix level is read from micReverb, the same field that micMixUp and micMixDown step.
        return usbCtrl?.micReverb ?: 0
    }

    fun pauseLoopback() {
        Logger2.log("MicManager pauseLoopback")
        usbCtrl?.setLoopbackPaused(1)
    }

    fun resumeLoopback() {
        Logger2.log("MicManager resumeLoopback")
        usbCtrl?.setLoopbackPaused(0)
    }

    fun connect() {
        ctrlApi.setCallback(object : MicServiceCallback() {
            override fun onDisconnected() {
                connected = false
                usbCtrl?.apply {
                    Logger2.log("MicManager onDisconnected stopLoopback")
                    // usbCtrl is not cleared here, so calls made before the next onConnected still
                    // go to the old client.
                    unregisterCallback(micphoneCallback)
                    stopLoopback()
                }

                Logger2.log("MicManager onDisconnected, delay 3000 to bind")
                // Removing before posting leaves one pending re-bind, due 3000 ms after the latest
                // disconnect.
                mainHandler.removeCallbacks(delayRunnable)
                mainHandler.postDelayed(delayRunnable, 3000)
            }

            override fun onConnected(usbCtrlApi: MicServiceClient) {
                Logger2.log("MicManager onConnected")
                connected = true
                usbCtrl = usbCtrlApi
                usbCtrl?.apply {
                    // A new callback is made for each connection and stored, so that
                    // onDisconnected or disconnect() can unregister this same instance.
                    micphoneCallback = MicphoneCallback(this@MicManager).apply {
                        usbCtrl?.registerCallback(this)
                    }
                    startLoopback()
                }
            }
        })

        ctrlApi.bindMicService()
        Logger2.log("MicManager bindService")
    }

    fun disconnect() {
        Logger2.log("MicManager disconnect")
        // Cancelled first, so a re-bind scheduled by an earlier onDisconnected does not bind again
        // after an explicit disconnect.
        mainHandler.removeCallbacks(delayRunnable)
        usbCtrl?.stopLoopback()
        usbCtrl?.unregisterCallback(micphoneCallback)
        // Cleared only after stopping and unregistering, so those calls still reach the client.
        usbCtrl = null
        ctrlApi.unbindMicService()
        connected = false
    }

    fun micVolumeUp() {
        Logger2.log("MicManager micVolumeUp")
        // For example, 15 becomes 16 and is clamped back to 15. With no client, 1 is computed, the
        // set is dropped and the player is sent 0.
        val value = (usbCtrl?.micVolume ?: 0) + 1
        setMicVolume(value.coerceAtMost(15))

        // The value is read back from the client rather than passed on, so the player gets what
        // the client reports after the set.
        playerController.get().setMicVolume(currentMicVolume())
    }

    fun micVolumeDown() {
        Logger2.log("MicManager micVolumeDown")
        val value = (usbCtrl?.micVolume ?: 0) - 1
        setMicVolume(value.coerceAtLeast(0))

        playerController.get().setMicVolume(currentMicVolume())
    }

    fun micMixDown() {
        Logger2.log("MicManager micMixDown")
        val value = (usbCtrl?.micReverb ?: 0) - 1
        setMixVolume(value.coerceAtLeast(0))
        playerController.get().setMixVolume(currentMixVolume())
    }

    fun micMixUp() {
        Logger2.log("MicManager micMixUp")
        val value = (usbCtrl?.micReverb ?: 0) + 1
        setMixVolume(value.coerceAtMost(15))
        playerController.get().setMixVolume(currentMixVolume())
    }
}
