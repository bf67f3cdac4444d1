package com.pelmezo.ktv;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Gathers the compressed image data of one frame from its IDAT or fdAT chunks, in order. */
public class ChunkWriter {
    private final List<Chunk> chunks = new ArrayList<>();
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    public void addChunk(Chunk chunk) {
        chunks.add(chunk);
    }

    public void processBytes(byte[] buf, int off, int len) {
        data.write(buf, off, len);
    }

    public byte[] toByteArray() {
        return data.toByteArray();
    }
}
