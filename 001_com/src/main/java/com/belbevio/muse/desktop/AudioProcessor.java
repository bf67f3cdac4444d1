/*
 * Analyses each block that AudioDispatcher hands over. It sets the block's level in dB on the
 * event and, unless in sound-only mode or quiet, turns the YIN frequency into a note number; the
 * filled event is then passed to the callback. yinBuffer is reused by every call, so calls on one
 * instance must not overlap.
 */
package com.belbevio.muse.desktop;

/**
 * Measures the level of each block and detects its pitch with the YIN algorithm (de Cheveigné and
 * Kawahara, 2002): the cumulative mean normalised difference of the block with itself, the first
 * lag under the threshold, refined by parabolic interpolation.
 */
public class AudioProcessor {

    public enum Algorithm {
        YIN
    }

    /**
     * This limit applies to the normalised difference; a lower value accepts fewer lags, so fewer
     * blocks yield a pitch.
     */
    private static final double THRESHOLD = 0.20;
    /**
     * Blocks at or below -70 dB get no pitch detection, and their event keeps pitch 0.
     */
    private static final double SILENCE_DB = -70.0;

    private final int sampleRate;
    private final AudioProcessorCallback callback;
    private final float[] yinBuffer;

    public AudioProcessor(Algorithm algorithm, int sampleRate, int bufferSize, AudioProcessorCallback callback) {
        this.sampleRate = sampleRate;
        this.callback = callback;
        // Lags run from 0 to bufferSize/2 - 1, and samples[i + tau] must stay in range, so each
        // block needs at least bufferSize - 1 samples. With bufferSize 2048 at 44100 Hz, the
        // largest lag is 1023, so the lowest pitch found is about 43 Hz.
        this.yinBuffer = new float[bufferSize / 2];
    }

    void process(AudioEvent event, AudioContext context, boolean soundOnly) {
        float[] samples = event.getSamples();
        double level = soundPressureLevel(samples);
        event.setLevel(level);
        if (!soundOnly && level > SILENCE_DB) {
            double frequency = getPitch(samples);
            // The frequency becomes a MIDI-style note number: 440 Hz gives 69 and 880 Hz gives 81.
            // A result of -1 (no lag found) stores 0.
            event.setPitch(frequency > 0 ? 69 + 12 * Math.log(frequency / 440.0) / Math.log(2) : 0);
        }
        if (callback != null) {
            callback.handlePitch(event, context);
        }
    }

    static double soundPressureLevel(float[] samples) {
        double power = 0;
        for (float sample : samples) {
            power += sample * sample;
        }
        double rms = Math.sqrt(power / samples.length);
        // Full silence returns -Double.MAX_VALUE instead of minus infinity, which is still below
        // SILENCE_DB. A full-scale sine (rms 0.707) gives about -3 dB.
        return rms == 0 ? -Double.MAX_VALUE : 20.0 * Math.log10(rms);
    }

    /** The pitch in Hz, or -1 when no lag falls under the threshold. */
    double getPitch(float[] samples) {
        int size = yinBuffer.length;
        for (int tau = 0; tau < size; tau++) {
            float sum = 0;
            for (int i = 0; i < size; i++) {
                float delta = samples[i] - samples[i + tau];
                sum += delta * delta;
            }
            yinBuffer[tau] = sum;
        }
        yinBuffer[0] = 1;
        float runningSum = 0;
        for (int tau = 1; tau < size; tau++) {
            runningSum += yinBuffer[tau];
            // Each difference is divided by the mean of the differences at lags 1..tau. That makes
            // a value of 1 mean "no better than average".
            yinBuffer[tau] *= tau / runningSum;
        }
        // The search starts at lag 2, so the interpolation below always has a left neighbour at
        // tau - 1.
        int tau = 2;
        for (; tau < size; tau++) {
            if (yinBuffer[tau] < THRESHOLD) {
                // Once under the threshold, the search walks on while the curve still falls,
                // stopping at that dip's local minimum.
                while (tau + 1 < size && yinBuffer[tau + 1] < yinBuffer[tau]) {
                    tau++;
                }
                break;
            }
        }
        if (tau >= size) {
            return -1;
        }
        double betterTau = tau;
        if (tau + 1 < size) {
            float s0 = yinBuffer[tau - 1];
            float s1 = yinBuffer[tau];
            float s2 = yinBuffer[tau + 1];
            // This places the vertex of the parabola through the three points. For example, s0 =
            // 0.3, s1 = 0.1 and s2 = 0.2 give an offset of +0.167, so tau 100 becomes 100.167,
            // which is 440.3 Hz at 44100 Hz.
            float denominator = 2 * (2 * s1 - s2 - s0);
            if (denominator != 0) {
                betterTau = tau + (s2 - s0) / denominator;
            }
        }
        return sampleRate / betterTau;
    }
}
