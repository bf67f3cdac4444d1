/*
 * Receives microphone notifications and dongle events as a Binder callback stub and forwards some
 * of them to the player controller that MicManager holds.
 */
package com.belbevio.muse.desktop

class MicphoneCallback(private val manager: MicManager) : Callback2.Stub() {
    override fun onMicphoneNotification(type: Int, action: Int) {
        Logger2.log("MicManager onMicphoneNotification type $type action $action")
        when (type) {
            // Type 0x00, like any type not listed, is only logged.
            0x00 -> {
            }

            0xa0 -> {
                // Only action 0 restarts the song.
                if (action == 0) {
                    manager.playerController.get().restartSong()
                }
            }
        }
    }

    override fun onMicphoneDongleEvent(type: Int, value: Int, value1: Int) {
        Logger2.log("MicManager onMicphoneDongleEvent type $type val $value val1 $value1")
        when (type) {
            4 -> {
                // value1 goes to the player directly, without MicManager's 0..15 clamp; value is
                // only logged.
                manager.playerController.get().setMicVolume(value1)
            }

            5 -> {
                manager.playerController.get().setMixVolume(value1)
            }
        }
    }
}
