/*
 * Answers proxied HTTP requests for an MlsMediaSource by writing headers and then serving the body
 * in one of three ways. The body is read through the handler's readAt from the cache, relayed from
 * a new HttpSource on the download URL, or left empty after a flush. shouldUseCache allows offsets
 * a little beyond the cached size, while shouldRelay adds DRM media and more fixed sizes to the
 * relay test. processRequest returns true only when the cache path ran.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class DirectRequestHandler extends BaseRequestHandler {
    private final MlsMediaSource mediaSource;
    /**
     * Supplies the cache size, the enabled flag and the cache file path used in the log.
     */
    private final StorageConfig cacheConfig;

    public DirectRequestHandler(ProxyConfig config, MlsMediaSource mediaSource, StorageConfig cacheConfig) {
        super(config, mediaSource, cacheConfig);
        this.mediaSource = mediaSource;
        this.cacheConfig = cacheConfig;
    }

    private String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    private void responseWithCache(OutputStream out, long offset) throws IOException {
        Logger2.info("VideoCache responseWithCache %s, offset: %d", cacheConfig.cacheFile.getPath(), offset);

        byte[] tmpbuff = new byte[1024 * 1024];
        int readBytes;
        // Reads 1 MiB at a time from an offset that advances by the bytes read, writing each chunk
        // as is, until readAt returns -1.
        while ((readBytes = readAt(tmpbuff, offset, 1024 * 1024)) != -1) {
            out.write(tmpbuff, 0, readBytes);
            offset += readBytes;
        }
        out.flush();
    }

    /**
     * Allows offsets up to the cache size plus 20% of the source length, computed in float; e.g.
     * cache 3000 and length 10000 give 5000, so partial offset 5000 uses the cache and 5001 does
     * not. An unknown length or a non-partial request always uses the cache.
     */
    private boolean shouldUseCache(HttpRequest2 request) {
        long length = mediaSource.getLength();
        boolean lengthKnown = length > 0;
        long cacheSize = cacheConfig.getCacheSize();
        return !lengthKnown || !request.partial || request.offset <= cacheSize + length * 0.2f;
    }

    private void responseWithoutCache(OutputStream out, long offset) throws IOException {
        Logger2.info("VideoCache responseWithoutCache offset: %d, url: %s", offset, mediaSource.getUrl());
        // A new HttpSource is made for each relay, copied in 8 KiB steps and closed in the finally
        // block.
        HttpSource newMediaSource = new HttpSource(mediaSource.getUrl(), 1500);
        try {
            newMediaSource.seek((int) offset);
            byte[] buff = new byte[1024 * 8];
            int readBytes;
            while ((readBytes = newMediaSource.read(buff)) != -1) {
                out.write(buff, 0, readBytes);
            }
            out.flush();
        } finally {
            newMediaSource.close();
        }
    }

    /**
     * Same shape as the relay test in CacheRequestHandler, but any DRM media (mediaType 5) relays
     * whenever the length is known and the request is partial, whatever the remaining range.
     */
    private boolean shouldRelay(HttpRequest2 request) {
        long length = mediaSource.getLength();
        boolean lengthKnown = length > 0;
        long range = length - request.offset;
        return lengthKnown && request.partial &&
                (range == 4096
                        || range == 250000
                        || range == 500000
                        || range == 2359296
                        || range == 188000
                        || range == 281268
                        || mediaSource.isDrmMedia()
                        || range == 512144
                        || range == 18800
                        || (config.cacheOptions.maxRelayBytes > 0 && range <= config.cacheOptions.maxRelayBytes));
    }

    private String buildResponseHeaders(HttpRequest2 request) {
        String mime = mediaSource.getUrl() == null ? null : URLConnection.guessContentTypeFromName(mediaSource.getUrl());
        boolean mimeKnown = !TextUtils.isEmpty(mime);
        // With caching enabled and the offset inside the cache, the headers report the cache size
        // rather than the source length.
        // Example: cache 5000, partial offset 1000 gives Content-Length 4000 and Content-Range
        // bytes 1000-4999/5000.
        long cacheSize = cacheConfig.getCacheSize();
        long length = cacheConfig.isCacheEnabled() && (!request.partial || request.offset < cacheSize)
                ? cacheSize : mediaSource.getLength();
        // mediaSource.getLength() can return -1 when the probe fails, which drops Content-Length
        // and Content-Range.
        boolean lengthKnown = length >= 0;
        long contentLength = request.partial ? length - request.offset : length;
        boolean addRange = lengthKnown && request.partial;
        return new StringBuilder()
                .append(request.partial ? "HTTP/1.1 206 PARTIAL CONTENT\n" : "HTTP/1.1 200 OK\n")
                .append("Accept-Ranges: bytes\n")
                .append(lengthKnown ? format("Content-Length: %d\n", contentLength) : "")
                .append(addRange ? format("Content-Range: bytes %d-%d/%d\n", request.offset, length - 1, length) : "")
                .append(mimeKnown ? format("Content-Type: %s\n", mime) : "")
                .append("\n")
                .toString();
    }

    @Override
    public boolean processRequest(HttpRequest2 request, Socket socket) throws IOException {
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        String responseHeaders = buildResponseHeaders(request);
        out.write(responseHeaders.getBytes(StandardCharsets.UTF_8));

        long offset = request.offset;
        Logger2.info("VideoCache processRequest %s offset: %d, responseHeaders: %s", request, offset, responseHeaders);

        if (shouldUseCache(request)) {
            responseWithCache(out, offset);
            return true;
        }

        if (shouldRelay(request))
            responseWithoutCache(out, offset);
        else
            out.flush();

        return false;
    }
}
