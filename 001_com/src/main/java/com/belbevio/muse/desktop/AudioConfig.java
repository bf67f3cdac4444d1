/*
 * Holds one capture setup (audio source, sample rate, channel mask, sample encoding) and computes
 * the buffer size once, in the constructor. No field has a setter, so the stored buffer size
 * always matches the other values.
 */
package com.belbevio.muse.desktop;

import android.media.AudioFormat;
import android.media.AudioRecord;

public class AudioConfig {
    private int audioSource;
    private int sampleRate;
    private int audioFormat;
    private int channelConfig;
    private int bufferSize;

    public AudioConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        this.bufferSize = computeBufferSize();
    }

    private int computeBufferSize() {
        int mc = channelConfig;
        // a single left or right channel is sized as mono
        if (mc == AudioFormat.CHANNEL_IN_LEFT || mc == AudioFormat.CHANNEL_IN_RIGHT) {
            mc = AudioFormat.CHANNEL_IN_MONO;
        }
        // AudioRecord.getMinBufferSize returns a negative error code for a combination the device
        // does not support, and that code is stored unchanged as the buffer size.
        return AudioRecord.getMinBufferSize(sampleRate, mc, audioFormat);
    }

    public int getAudioSource() {
        return audioSource;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public int getBufferSize() {
        return bufferSize;
    }
}
