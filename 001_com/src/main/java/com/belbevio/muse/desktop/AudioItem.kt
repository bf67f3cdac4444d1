/*
 * Copies an audio entry's key, frame range and timing into fields, reading missing numbers as
 * zero; playStart and playEnd start unset.
 */
package com.belbevio.muse.desktop

import com.opensource.svgaplayer.proto.AudioEntity

class AudioItem(audioItem: AudioEntity) {
    private val audioKey: String? = audioItem.audioKey
    val startFrame: Int = audioItem.startFrame ?: 0
    val endFrame: Int = audioItem.endFrame ?: 0
    private val startTime: Int = audioItem.startTime ?: 0
    private val totalTime: Int = audioItem.totalTime ?: 0

    var playStart: Int? = null
    var playEnd: Int? = null

}
