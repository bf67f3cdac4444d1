package com.belbevio.muse.desktop;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request that the media proxy reads from its socket: the path asked for, and the byte offset
 * of its Range header (a request with one is partial).
 */
public class HttpRequest2 {
    private static final Pattern RANGE = Pattern.compile("[Rr]ange:\\s*bytes=(\\d+)-");

    public final String uri;
    public final long offset;
    public final boolean partial;

    /**
     * Reads the request line and headers, e.g. "GET /a.ts HTTP/1.1\r\nRange: bytes=100-\r\n".
     */
    public HttpRequest2(String headers) {
        String[] line = headers.split("\r?\n", 2)[0].split(" ");
        uri = line.length > 1 ? line[1] : "/";
        Matcher range = RANGE.matcher(headers);
        partial = range.find();
        offset = partial ? Long.parseLong(range.group(1)) : 0;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "HttpRequest2{uri=%s, offset=%d, partial=%b}", uri, offset, partial);
    }
}
