package com.pelmezo.ktv;

/** Reads one kind of whole chunk (its id) of an image whose header is known. */
public abstract class ChunkReader {
    public final String id;
    protected final ChunkInput header;

    protected ChunkReader(String id, ChunkInput header) {
        this.id = id;
        this.header = header;
    }

    /** Reads a chunk of this reader's type; another type is refused. */
    public void processChunk(PngChunk chunk) {
        if (!id.equals(chunk.id)) {
            throw new ChunkException("chunk " + chunk.id + " given to the " + id + " reader");
        }
        parse(chunk);
    }

    public void parse(PngChunk chunk) {
    }
}
