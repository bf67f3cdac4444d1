package com.belbevio.muse.desktop;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts 16-bit little-endian mono PCM into blocks of bufferSize samples, the next block starting
 * bufferSize - overlap samples later, and hands each block to its processors.
 */
public class AudioDispatcher {

    private final int sampleRate;
    private final int bufferSize;
    private final int step;
    private final float[] block;
    private final List<AudioProcessor> processors = new ArrayList<>();
    private int filled;
    private long samplesDone;
    private int pendingByte = -1;
    private volatile boolean soundOnly;

    public AudioDispatcher(int sampleRate, int bufferSize, int overlap) {
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;
        this.step = bufferSize - overlap;
        this.block = new float[bufferSize];
    }

    public void addProcessor(AudioProcessor processor) {
        processors.add(processor);
    }

    /** In sound-only mode the level is measured but no pitch is detected. */
    public void setSoundOnly(boolean soundOnly) {
        this.soundOnly = soundOnly;
    }

    public void process(byte[] pcm) {
        for (byte b : pcm) {
            if (pendingByte < 0) {
                pendingByte = b & 0xFF;
                continue;
            }
            block[filled++] = (short) ((b << 8) | pendingByte) / 32768f;
            pendingByte = -1;
            if (filled == bufferSize) {
                AudioEvent event = new AudioEvent(block.clone());
                AudioContext context = new AudioContext(sampleRate, bufferSize, (double) samplesDone / sampleRate);
                for (AudioProcessor processor : processors) {
                    processor.process(event, context, soundOnly);
                }
                System.arraycopy(block, step, block, 0, bufferSize - step);
                filled = bufferSize - step;
                samplesDone += step;
            }
        }
    }
}
