/*
 * Parses a PNG hIST chunk, allowed only for indexed images, into one frequency per unsigned 16-bit
 * pair; an odd trailing byte is ignored.
 */
package com.pelmezo.ktv;

public class PngHistogramChunk extends ChunkReader {
    private int[] frequencies = new int[0];

    public PngHistogramChunk(ChunkInput input) {
        super("hIST", input);
    }

    @Override
    public void parse(PngChunk chunk) {
        if (!this.header.indexed) {
            throw new PlayerException("only indexed images accept a HIST chunk");
        } else {
            this.frequencies = new int[chunk.data.length / 2];

            for(int i = 0; i < this.frequencies.length; ++i) {
                this.frequencies[i] = ByteUtil.readUnsignedShort(chunk.data, i * 2);
            }

        }
    }
}
