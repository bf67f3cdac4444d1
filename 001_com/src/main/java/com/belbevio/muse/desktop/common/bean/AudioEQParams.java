package com.belbevio.muse.desktop.common.bean;

/** One EQ band to set on the box: band index, boost in dB, filter type and Q. */
public class AudioEQParams {
    private final int index;
    private final float boost;
    private final int type;
    private final float q;

    public AudioEQParams(int index, float boost, int type, float q) {
        this.index = index;
        this.boost = boost;
        this.type = type;
        this.q = q;
    }

    public int getIndex() { return index; }
    public float getBoost() { return boost; }
    public int getType() { return type; }
    public float getQ() { return q; }
}
