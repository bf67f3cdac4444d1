/*
 * Parses a PNG iCCP chunk. It skips the null-terminated profile name, requires the compression
 * byte after it to be zero, and copies every remaining byte into profile.
 */
package com.pelmezo.ktv;

public class IccProfileChunk extends ChunkReader {
    private byte[] profile;

    public IccProfileChunk(ChunkInput input) {
        super("iCCP", input);
    }

    @Override
    public void parse(PngChunk chunk) {
        int i = ChunkUtil.findNull(chunk.data);
        ChunkUtil.checkRange(chunk.data, 0, i);
        if ((255 & chunk.data[++i]) != 0) {
            throw new PlayerException("bad compression for ChunkTypeICCP");
        } else {
            ++i;
            this.profile = new byte[chunk.data.length - i];
            System.arraycopy(chunk.data, i, this.profile, 0, this.profile.length);
        }
    }
}
