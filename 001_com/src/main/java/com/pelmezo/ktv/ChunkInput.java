package com.pelmezo.ktv;

/** An image's header (IHDR): size, bit depth, colour type; indexed for palette images. */
public class ChunkInput {
    public final int width;
    public final int height;
    public final int bitDepth;
    public final int colorType;
    public final boolean indexed;

    public ChunkInput(byte[] ihdr) {
        width = ByteUtil.readInt(ihdr, 0);
        height = ByteUtil.readInt(ihdr, 4);
        bitDepth = ihdr[8] & 0xff;
        colorType = ihdr[9] & 0xff;
        indexed = colorType == 3;
    }
}
