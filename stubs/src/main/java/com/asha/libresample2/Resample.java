// Stand-in for libresample2 (com.asha.libresample2): changes the sample rate of 16-bit little-endian PCM
// (interleaved channels) by linear interpolation, block after block, carrying the position across blocks.
package com.asha.libresample2;

import java.nio.ByteBuffer;

public class Resample {
    private int channels = 1;
    /** Input frames per output frame. */
    private double step = 1;
    /** Input time of the next output frame, in frames of the next block; -1 is the last frame of the block before. */
    private double time;
    private short[] last = new short[1];

    /** {@code bufferSize}, the largest block in bytes, needs no allocation here. */
    public void create(int inputRate, int outputRate, int bufferSize, int channels) {
        this.channels = Math.max(channels, 1);
        this.step = inputRate / (double) outputRate;
        this.time = 0;
        this.last = new short[this.channels];
    }

    /**
     * Reads {@code size} bytes from {@code in} at its position and writes the resampled frames into {@code out}
     * at its position; neither position moves. Returns the bytes written.
     */
    public int resample(ByteBuffer in, ByteBuffer out, int size) {
        int frameBytes = 2 * channels;
        int frames = size / frameBytes;
        if (frames == 0) {
            return 0;
        }
        int inBase = in.position();
        int outPos = out.position();
        int written = 0;
        while (time <= frames - 1 && outPos + written + frameBytes <= out.limit()) {
            int i = (int) Math.floor(time);
            double f = time - i;
            for (int c = 0; c < channels; c++) {
                double s0 = i < 0 ? last[c] : sample(in, inBase, i, c);
                double s1 = f == 0 ? s0 : sample(in, inBase, i + 1, c);
                short v = (short) Math.round(s0 + (s1 - s0) * f);
                int at = outPos + written + 2 * c;
                out.put(at, (byte) v);
                out.put(at + 1, (byte) (v >> 8));
            }
            written += frameBytes;
            time += step;
        }
        for (int c = 0; c < channels; c++) {
            last[c] = sample(in, inBase, frames - 1, c);
        }
        time -= frames;
        return written;
    }

    private short sample(ByteBuffer in, int base, int frame, int channel) {
        int at = base + (frame * channels + channel) * 2;
        return (short) ((in.get(at) & 0xff) | (in.get(at + 1) << 8));
    }
}
