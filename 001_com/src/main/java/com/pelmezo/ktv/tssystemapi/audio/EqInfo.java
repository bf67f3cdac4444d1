/*
 * An immutable setting for one EQ band. EqMode presets build these, and
 * IAudioApi.setAudioEQ(EqInfo) takes one.
 */
package com.pelmezo.ktv.tssystemapi.audio;

/** One EQ band setting: band, filter type (0..3), boost in dB (-12..12) and Q (0.2..30). */
public class EqInfo {
    /**
     * The band, whose getIndex gives its ordinal as the band number.
     */
    private final EqFrequency eqFrequency;
    private final int type;
    private final float boost;
    private final float q;

    public EqInfo(EqFrequency eqFrequency, int type, float boost, float q) {
        this.eqFrequency = eqFrequency;
        this.type = type;
        this.boost = boost;
        this.q = q;
    }

    public EqFrequency getEqFrequency() { return eqFrequency; }
    public int getType() { return type; }
    public float getBoost() { return boost; }
    public float getQ() { return q; }
}
