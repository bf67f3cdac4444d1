package com.belbevio.muse.desktop;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Socket;

/**
 * Answers one media request of the local proxy on its socket. With caching on, the source is read
 * through the cache file: bytes it holds come from it, and bytes that continue it are added.
 */
public abstract class BaseRequestHandler {
    protected final ProxyConfig config;
    private final MediaSource source;
    private final StorageConfig cacheConfig;

    public BaseRequestHandler(ProxyConfig config, MediaSource source, StorageConfig cacheConfig) {
        this.config = config;
        this.source = source;
        this.cacheConfig = cacheConfig;
    }

    /**
     * Writes the response; true when its body came from the cache.
     */
    public abstract boolean processRequest(HttpRequest2 request, Socket socket) throws IOException;

    /**
     * Reads up to length bytes at offset into buff; -1 at the end of the source.
     */
    protected int readAt(byte[] buff, long offset, int length) throws IOException {
        int wanted = Math.min(length, buff.length);
        if (!cacheConfig.isCacheEnabled()) {
            return source.readAt(buff, offset, wanted);
        }
        File file = cacheConfig.cacheFile;
        long cached = file.length();
        if (offset < cached) {
            try (RandomAccessFile cache = new RandomAccessFile(file, "r")) {
                cache.seek(offset);
                return cache.read(buff, 0, (int) Math.min(wanted, cached - offset));
            }
        }
        int read = source.readAt(buff, offset, wanted);
        if (read > 0 && offset == cached) {
            try (RandomAccessFile cache = new RandomAccessFile(file, "rw")) {
                cache.seek(cached);
                cache.write(buff, 0, read);
            }
        }
        return read;
    }
}
