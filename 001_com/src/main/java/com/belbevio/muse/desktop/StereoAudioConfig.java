/*
 * Two-channel 16-bit mic capture, either at 36000 Hz by default or at a rate the caller gives,
 * such as the one RecordManager takes in init.
 */
package com.belbevio.muse.desktop;

import android.media.AudioFormat;
import android.media.MediaRecorder;

public class StereoAudioConfig extends AudioConfig {
    public StereoAudioConfig() {
        super(MediaRecorder.AudioSource.MIC, 36000, AudioFormat.CHANNEL_IN_STEREO, android.media.AudioFormat.ENCODING_PCM_16BIT);
    }

    public StereoAudioConfig(int sampleRate) {
        super(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_STEREO, android.media.AudioFormat.ENCODING_PCM_16BIT);
    }
}
