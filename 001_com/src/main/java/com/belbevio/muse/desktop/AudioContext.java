package com.belbevio.muse.desktop;

/**
 * Where an AudioEvent stands in the input: its sample rate, block size and start time.
 */
public class AudioContext {

    private final int sampleRate;
    private final int bufferSize;
    private final double timeStamp;

    public AudioContext(int sampleRate, int bufferSize, double timeStamp) {
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;
        this.timeStamp = timeStamp;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    /** Seconds of input before this block. */
    public double getTimeStamp() {
        return timeStamp;
    }
}
