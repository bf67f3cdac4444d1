package com.pelmezo.ktv;

/**
 * A chunk whose data is streamed: each feedBytes call hands the next data bytes to writeData, at
 * their offset in the chunk; when all len bytes came, checkSequence runs.
 */
public abstract class Chunk {
    private final PngChunk raw;
    public final long offset;
    public final ChunkType mode;
    protected int dataPos;

    protected Chunk(int len, String id, long offset, ChunkType mode) {
        this.raw = new PngChunk(len, id, false);
        this.offset = offset;
        this.mode = mode;
    }

    public PngChunk getRaw() {
        return raw;
    }

    /** Takes up to len bytes of the chunk's data; returns how many were taken. */
    public final int feedBytes(byte[] buf, int off, int len) {
        int n = Math.min(len, raw.len - dataPos);
        if (n > 0) {
            writeData(dataPos, buf, off, n);
            dataPos += n;
        }
        if (isDone()) checkSequence();
        return n;
    }

    public final boolean isDone() {
        return dataPos >= raw.len;
    }

    protected void checkSequence() {
    }

    protected abstract void writeData(int arroffset, byte[] array, int offset, int len);
}
