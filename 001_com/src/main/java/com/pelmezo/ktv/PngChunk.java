package com.pelmezo.ktv;

/** One chunk as read from a PNG stream: its data length, type and data. */
public class PngChunk {
    public final int len;
    public final String id;
    public byte[] data;

    public PngChunk(int len, String id, boolean alloc) {
        this.len = len;
        this.id = id;
        if (alloc) data = new byte[len];
    }
}
