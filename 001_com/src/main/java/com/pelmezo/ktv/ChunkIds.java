/*
 * Chunk type names; the switch in the reader compares them exactly, so the mix of upper and lower
 * case must stay as written.
 */
package com.pelmezo.ktv;

/** Four-letter PNG/APNG chunk types. */
public final class ChunkIds {
    public static final String IHDR = "IHDR";
    public static final String PLTE = "PLTE";
    public static final String TRNS = "tRNS";
    public static final String IDAT = "IDAT";
    public static final String IEND = "IEND";
    public static final String ACTL = "acTL";
    public static final String FCTL = "fcTL";
    public static final String FDAT = "fdAT";

    private ChunkIds() {
    }
}
