/*
 * Opens its connection lazily, on the first read or length query, and keeps it while reads run in
 * order; position counts bytes handed out so far. A seek closes the stream so that the next read
 * reopens at the new offset. For HTTP, open asks for a Range from position and takes the total
 * length from Content-Range. Without that header it uses Content-Length and skips forward in the
 * stream itself.
 */
package com.belbevio.muse.desktop;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * A media source read from its URL (over HTTP with a Range request, or any URL the platform
 * opens), from the position that seek set. Connecting gives up after the timeout (0: no limit).
 */
public class HttpSource implements MediaSource {
    private final String url;
    private final int timeout;
    private long position;
    /**
     * -1 means unknown; only open sets it.
     */
    private long length = -1;
    private URLConnection connection;
    private InputStream in;

    public HttpSource(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    private void open() throws IOException {
        connection = new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        // Only an HTTP connection at a nonzero position gets a Range header.
        boolean ranged = position > 0 && connection instanceof HttpURLConnection;
        if (ranged) {
            connection.setRequestProperty("Range", "bytes=" + position + "-");
        }
        in = connection.getInputStream();
        String range = connection.getHeaderField("Content-Range");
        // A Content-Range such as "bytes 100-999/5000" gives 5000. A total of "*" means unknown,
        // so the else branch is taken instead.
        if (range != null && range.contains("/") && !range.endsWith("*")) {
            length = Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim());
        } else {
            // The whole resource came: skip to the position.
            long size = connection.getContentLengthLong();
            length = size < 0 ? -1 : size;
            // skip may move fewer bytes than asked, so the loop retries. It stops early if the
            // stream ends or skips nothing, leaving the stream short of position.
            for (long skipped = 0; skipped < position; ) {
                long n = in.skip(position - skipped);
                if (n <= 0) {
                    break;
                }
                skipped += n;
            }
        }
    }

    @Override
    public int read(byte[] buff) {
        try {
            if (in == null) {
                open();
            }
            int read = in.read(buff);
            // A -1 at end of stream leaves position unchanged.
            if (read > 0) {
                position += read;
            }
            return read;
        } catch (IOException e) {
            throw new ProxyException("Error reading data from " + url, e);
        }
    }

    @Override
    public int readAt(byte[] buff, long offset, long length) {
        // A jump away from position, or having no open stream, makes the next read reopen at
        // offset.
        if (offset != position || in == null) {
            seek(offset);
        }
        return read(buff);
    }

    @Override
    public void seek(long offset) {
        close();
        position = offset;
    }

    /**
     * -1 while the length is unknown (the server gives none, or it cannot be reached).
     */
    @Override
    public synchronized long getLength() {
        // Opening here also leaves the stream ready for the next read at position.
        if (length < 0 && in == null) {
            try {
                open();
            } catch (IOException e) {
                Logger2.error(e, "VideoCache Error fetching info from %s", url);
                // On failure length stays -1 and in stays null, so the next call tries again.
                close();
            }
        }
        return length;
    }

    @Override
    public void close() {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // closing a finished stream
            }
            in = null;
        }
        // connection is set before getInputStream is called, so a connection whose stream failed
        // to open is released here too.
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).disconnect();
        }
        connection = null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public long getDuration() {
        return -1;
    }
}
