/*
 * Adapts a stream-like MediaDataSource2 to offset-based reads: setSource opens it by the media
 * url, readAt seeks only when the requested offset differs from the tracked position, getSize
 * reports an unknown or zero size as -1, and close drops the source so later reads return -1.
 */
package com.pelmezo.ktv;

import com.pelmezo.ktv.thunderstream.MediaSource;

import java.io.IOException;

/**
 * Serves MediaPlayer's positioned reads from a sequential MediaDataSource2: a read away from the
 * source's current position seeks it first.
 */
public class DefaultDataSourceBridge extends DataSourceBridge {
    private MediaDataSource2 source;
    /**
     * Offset the source will read from next; each successful read advances it, so back-to-back
     * sequential reads need no seek.
     */
    private long position;

    @Override
    public synchronized void setSource(MediaDataSource2 source, MediaSource mediaSource) throws IOException {
        this.source = source;
        position = 0;
        if (source.open(mediaSource.getMediaUrl().getUrl()) < 0) {
            throw new IOException("cannot open " + mediaSource.getMediaUrl().getUrl());
        }
    }

    @Override
    public synchronized int readAt(long offset, byte[] buffer, int at, int size) throws IOException {
        if (source == null) {
            return -1;
        }
        if (offset != position) {
            position = source.seek(offset);
            // A seek that lands anywhere but the requested offset ends the read as a failure.
            if (position != offset) {
                return -1;
            }
        }
        int n = source.read(buffer, at, size);
        if (n <= 0) {
            return -1;
        }
        position += n;
        return n;
    }

    @Override
    public synchronized long getSize() {
        long size = source == null ? 0 : source.getSize();
        return size > 0 ? size : -1;
    }

    @Override
    public synchronized void close() throws IOException {
        if (source != null) {
            source.close();
            source = null;
        }
    }
}
