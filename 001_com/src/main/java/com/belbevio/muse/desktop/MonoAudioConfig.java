/*
 * Fixed mic capture at 36000 Hz on the right input channel with 16-bit PCM; the buffer is sized as
 * mono.
 */
package com.belbevio.muse.desktop;

import android.media.AudioFormat;
import android.media.MediaRecorder;

public class MonoAudioConfig extends AudioConfig {
    public MonoAudioConfig() {
        super(MediaRecorder.AudioSource.MIC, 36000, AudioFormat.CHANNEL_IN_RIGHT, android.media.AudioFormat.ENCODING_PCM_16BIT);
    }
}
