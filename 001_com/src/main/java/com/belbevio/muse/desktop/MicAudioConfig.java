/*
 * Fixed mic capture at 16000 Hz on the left input channel with 16-bit PCM; the buffer is sized as
 * mono.
 */
package com.belbevio.muse.desktop;

import android.media.AudioFormat;
import android.media.MediaRecorder;

public class MicAudioConfig extends AudioConfig {
    public MicAudioConfig() {
        super(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_LEFT, android.media.AudioFormat.ENCODING_PCM_16BIT);
    }
}
