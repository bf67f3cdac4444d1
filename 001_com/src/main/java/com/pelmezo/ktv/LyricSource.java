package com.pelmezo.ktv;

import java.io.IOException;

/**
 * The body of an .ls song as LsPlayer reads it: its two audio streams, interleaved in 1 KiB blocks,
 * read in order from the song's opened data source, and rewound to the start for loop play. The
 * stream carries no lyric track of its own, so there are no lyrics to give.
 */
public class LyricSource {
    private final MediaDataSource2 stream;

    public LyricSource(MediaDataSource2 stream) {
        this.stream = stream;
    }

    /** Puts the opened stream at its start, where the first block of the left stream is. */
    public void prepare() {
        try {
            rewind();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int read(byte[] buffer, int offset, int size) throws IOException {
        return stream.read(buffer, offset, size);
    }

    public void rewind() throws IOException {
        stream.seek(0);
    }

    public void close() {
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public byte[] getLyricBytes() {
        return null;
    }

    public String getLyrics() {
        return null;
    }
}
