package com.pelmezo.ktv;

import java.io.IOException;

/** A seekable byte source a player reads a song from (HTTP, cache download, UDP or file). */
public interface MediaDataSource2 {
    int open(String url) throws IOException;

    int read(byte[] buffer, int offset, int size) throws IOException;

    long seek(long offset) throws IOException;

    void close() throws IOException;

    long getSize();

    default String getName() {
        return null;
    }

    default String getMimeType() {
        return null;
    }
}
