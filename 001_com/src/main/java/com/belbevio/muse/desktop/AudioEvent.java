package com.belbevio.muse.desktop;

/**
 * One analysed block of microphone samples: its level and, unless the dispatcher is in sound-only
 * mode, its pitch as a note number (0 when no pitch is heard).
 */
public class AudioEvent {

    private final float[] samples;
    private double level;
    private double pitch;

    public AudioEvent(float[] samples) {
        this.samples = samples;
    }

    public float[] getSamples() {
        return samples;
    }

    /** Sound pressure in dB relative to full scale, e.g. -90 for silence. */
    public double getLevel() {
        return level;
    }

    void setLevel(double level) {
        this.level = level;
    }

    public double getPitch() {
        return pitch;
    }

    void setPitch(double pitch) {
        this.pitch = pitch;
    }
}
