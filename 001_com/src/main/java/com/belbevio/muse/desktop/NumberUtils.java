package com.belbevio.muse.desktop;

/**
 * Note-number helpers for scoring: MIDI note numbers with A4 (note 69) at 440 Hz.
 */
public class NumberUtils {

    /** The nearest note number, e.g. 440.0 gives 69 and 80.0 gives 40. */
    public static int frequencyToNote(double frequency) {
        return round(69 + 12 * Math.log(frequency / 440.0) / Math.log(2));
    }

    public static double noteToFrequency(int note) {
        return 440.0 * Math.pow(2, (note - 69) / 12.0);
    }

    /** Rounds half up, e.g. 60.5 gives 61. */
    public static int round(double value) {
        return (int) Math.floor(value + 0.5);
    }
}
