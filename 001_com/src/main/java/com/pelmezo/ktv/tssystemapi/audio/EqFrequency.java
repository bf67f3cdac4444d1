package com.pelmezo.ktv.tssystemapi.audio;

/** The ten bands of the box's graphic EQ; the index is the band number the firmware takes (0..9). */
public enum EqFrequency {
    F31, F62, F125, F250, F500, F1K, F2K, F4K, F8K, F16K;

    public int getIndex() {
        return ordinal();
    }
}
