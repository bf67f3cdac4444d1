/*
 * Reader for the "IEND" chunk: creates an empty chunk of length 0 and does nothing when processing
 * one.
 */
package com.pelmezo.ktv;

public class IendChunk extends ChunkReader {
    public IendChunk(ChunkInput chunkInput) {
        super("IEND", chunkInput);
    }

    public PngChunk createChunk() {
        return new PngChunk(0, ChunkIds.IEND, false);
    }

    @Override
    public void processChunk(PngChunk chunk) {
    }
}
