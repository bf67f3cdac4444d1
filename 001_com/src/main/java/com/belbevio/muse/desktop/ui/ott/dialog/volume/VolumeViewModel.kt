/*
 * Holds an audio-delay value loaded from preferences and mirrors it into a static field that other
 * code reads without an instance. Changes are published through LiveData.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.volume

import androidx.lifecycle.MutableLiveData
import com.belbevio.muse.desktop.db.DesktopDataStore

class VolumeViewModel(private val preferencesHelper: DesktopDataStore) {
    companion object {
        @JvmStatic
        var currentVolume: Int = 0
            /**
             * It is written only by the volume setter and init.
             */
            private set

        fun hasVolume(): Boolean {
            return currentVolume != 0
        }

        /** The audio offset in ms that the players apply to the sound against the video. */
        fun getVolume(): Int = currentVolume

        fun getAudioOffset(): Int = currentVolume

        fun isAudioSyncEnabled(): Boolean = hasVolume()
    }

    val volumeLiveData = MutableLiveData<Int>()

    var volume = preferencesHelper.getAudioDelay()
        set(value) {
            field = value
            currentVolume = value
            volumeLiveData.postValue(value)
        }

    init {
        // The property initializer bypasses the setter, so the first post and the static copy are
        // done here.
        volumeLiveData.postValue(volume)
        currentVolume = volume
    }

    fun setVolumeLevel(settings: Int) {
        // Steps of 100 around 20. Settings 25 gives 500; 20 gives 0, which makes hasVolume false.
        volume = (settings - 20) * 100
    }

    fun persistVolumeLevel(settings: Int) {
        // Stores the same mapping without changing volume or the LiveData.
        preferencesHelper.setAudioDelay((settings - 20) * 100)
    }

}
