package com.pelmezo.ktv.tssystemapi.audio;

/** Audio output mode: the firmware's output mode value and its HiFi (passthrough) mode value. */
public class AudioMode {
    private static final AudioMode RAW = new AudioMode();

    private int mode;
    private int hiMode;

    /** The raw (SPDIF passthrough) output; callers compare against this instance. */
    public static AudioMode RAW() {
        return RAW;
    }

    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public int getHiMode() { return hiMode; }
    public void setHiMode(int hiMode) { this.hiMode = hiMode; }
}
