/*
 * Answers one proxied HTTP request by writing a status line and range headers based on the source
 * length, then streaming the body. The body comes either from the source, decrypted when its first
 * 512 bytes form an encrypted header, or, for certain partial requests, from a fresh
 * ResourceSource opened on the same URL. The decrypter and decryptReady live on the handler, so
 * the header is parsed once and reused by later calls. processRequest returns true only when the
 * cached path ran.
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

import musethunderdecrypt.ThunderDecrypt;

public class CacheRequestHandler extends BaseRequestHandler {

    private final ResourceSource source;
    /**
     * Receives the 512-byte info block once an encrypted header is found; decryptReady records
     * that this has happened so later calls skip the header read.
     */
    private ThunderDecrypt decrypter;
    private boolean decryptReady;


    public CacheRequestHandler(ProxyConfig config, ResourceSource source, StorageConfig cacheConfig) {
        super(config, source, cacheConfig);
        this.source = source;
        this.decrypter = new ThunderDecrypt();
    }

    private String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    private void responseWithCache(OutputStream out, long offset) throws IOException {
        Logger2.info("VideoCache responseWithCache %s, %s, offset: %d", this.toString(), source.getUrl(), offset);
        // 读取解密头部
        if (!decryptReady) {
            // The header is always read from position 0, whatever offset was asked for; if it is
            // not an encrypted header, decryptReady stays false and the body is copied raw
            // starting at the requested offset.
            source.seek(0);
            byte[] header = new byte[512];
            source.readAt(header, 0, source.getLength());
            if (CryptoUtils.isEncryptedHeader(header, config.cryptoKey, config.cryptoIv)) {
                decrypter.setDecryptInfoBlock(header);
                this.decryptReady = true;
            }
        }

        try {
            // 偏移量向下8k取整，再跳过512字节的头部
            long rOffset = decryptReady ? (offset / 8192) * 8192 + 512 : offset;
            int skip = decryptReady ? (int) (offset % 8192) : 0;
            source.seek((int) rOffset);
            int readBytes;
            byte[] tmpBuffer = new byte[1024 * 1024];
            while ((readBytes = source.read(tmpBuffer)) != -1) {

                if (decryptReady) {

                    Logger2.info("VideoCache responseWithCache, readBytes: %d, offset: %f", readBytes, (float) rOffset / 8192);
                    // rOffset is the absolute file position of this chunk, header included. It
                    // advances by readBytes after every chunk, so each chunk is decrypted at its
                    // own position. Only the bytes from the requested offset on are written.
                    byte[] decryptBytes = decrypter.decryptBufMultiple(tmpBuffer, readBytes, rOffset);

                    // Clamping handles chunks shorter than the pending skip: the whole chunk is
                    // dropped and skip shrinks by readBytes; once skip reaches 0 every later chunk
                    // is written whole.
                    int start = Math.min(skip, readBytes);
                    out.write(decryptBytes, start, readBytes - start);
                    skip -= start;

                } else {
                    out.write(tmpBuffer, 0, readBytes);
                }
                rOffset += readBytes;
            }
            out.flush();
        } finally {
            // The source is closed after streaming, on success or on an exception.
            source.close();
        }
    }

    /**
     * Uses the cache when the length is unknown (0 or below), the request is not partial, or the
     * offset is still inside the source; e.g. length 1000 with partial offset 1000 returns false.
     */
    private boolean shouldUseCache(HttpRequest2 request) {
        long length = source.getLength();
        return length <= 0 || !request.partial || request.offset < length;
    }

    /**
     * Opens a separate ResourceSource on the same URL, seeks to the offset (cast to int) and
     * copies its bytes with no decryption; the shared source is left untouched.
     */
    private void responseWithoutCache(OutputStream out, long offset) throws IOException {
        Logger2.info("VideoCache responseWithoutCache %s, offset: %d", source.getUrl(), offset);

        MediaSource newMediaSource = new ResourceSource(this.source.getUrl());

        try {
            newMediaSource.seek((int)offset);

            byte[] buff = new byte[1024 * 1024];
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
     * Relays only for a partial request with a known length whose remaining range equals one of
     * the listed sizes or, when maxRelayBytes is positive, does not exceed it; e.g. length 1000
     * with offset 1000 gives range 0, which is within the default 500000.
     */
    private boolean shouldRelay(HttpRequest2 request) {
        long length = source.getLength();
        boolean cacheAvailable = length > 0;
        long range = length - request.offset;
        return cacheAvailable && request.partial &&
                (range == 250000
                || range == 500000
                || range == 2359296
                || range == 188000
                || (config.cacheOptions.maxRelayBytes > 0 && range <= config.cacheOptions.maxRelayBytes));
    }

    /**
     * Content-Length is length minus offset for partial requests and the full length otherwise.
     * Both length headers are left out when the length is negative; a length of 0 still counts as
     * known. The MIME type is guessed from the URL's file name. Example: length 5000 with partial
     * offset 1000 gives Content-Length 4000 and Content-Range bytes 1000-4999/5000.
     */
    private String buildResponseHeaders(HttpRequest2 request) {
        String mime = source.getUrl() == null ? null : URLConnection.guessContentTypeFromName(source.getUrl());
        boolean mimeKnown = !TextUtils.isEmpty(mime);
        long length = source.getLength();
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
        // Headers are written before the body path is chosen, so all branches below share the same
        // status line and lengths.
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        String responseHeaders = buildResponseHeaders(request);
        out.write(responseHeaders.getBytes(StandardCharsets.UTF_8));

        long offset = request.offset;
        Logger2.info("VideoCache processRequest %s offset: %d, responseHeaders: %s", request, offset, responseHeaders);

        if (shouldUseCache(request)) {
            responseWithCache(out, offset);
            return true;
        }

        // processRequest returns false whether or not the relay ran.
        if (shouldRelay(request))
            responseWithoutCache(out, offset);

        return false;
    }
}
