/*
 * Ready-made ten-band EQ settings. Each preset lists one boost per EqFrequency band, lowest band
 * first. The constructor turns the boosts into EqInfo objects with filter type 0 and Q 1.0.
 */
package com.pelmezo.ktv.tssystemapi.audio;

/** EQ presets: the boost of each of the ten bands (peaking filters, Q 1.0). */
public class EqMode {
    public static final EqMode DEFAULT = new EqMode(0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    public static final EqMode LAN_DIAO = new EqMode(2, 3, 2, 0, -1, 0, 2, 3, 2, 1);
    public static final EqMode GU_DIAN = new EqMode(4, 3, 2, 1, 0, 0, 0, 1, 3, 4);
    public static final EqMode YAO_GUN = new EqMode(5, 4, 2, -1, -2, -1, 2, 4, 5, 5);
    public static final EqMode XIANG_CUN = new EqMode(2, 1, 0, 1, 2, 2, 1, 0, 1, 2);
    public static final EqMode DIAN_ZI = new EqMode(6, 5, 2, 0, -2, 0, 1, 3, 5, 6);
    public static final EqMode REN_SHENG = new EqMode(-2, -1, 0, 2, 4, 4, 3, 1, 0, -1);
    public static final EqMode JUE_SHI = new EqMode(3, 2, 1, 2, -1, -1, 0, 1, 2, 3);

    public final EqInfo[] eqInfos;

    /**
     * Needs at least ten boosts: fewer throw ArrayIndexOutOfBoundsException, and any beyond ten
     * are ignored. For example, LAN_DIAO gives F31 2 dB and F500 -1 dB.
     */
    private EqMode(float... boosts) {
        EqFrequency[] bands = EqFrequency.values();
        eqInfos = new EqInfo[bands.length];
        for (int i = 0; i < bands.length; i++) {
            eqInfos[i] = new EqInfo(bands[i], 0, boosts[i], 1.0f);
        }
    }
}
