package com.belbevio.muse.desktop;

/** A song's media bytes as the local video proxy reads them. */
public interface MediaSource {
    int read(byte[] buff);

    int readAt(byte[] buff, long cacheOffset, long offset);

    void seek(long offset);

    long getLength();

    void close();

    String getUrl();

    long getDuration();
}
