package com.belbevio.muse.desktop;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URL helpers for the players' data sources.
 */
public class UrlUtils {

    /**
     * Decodes %-escapes as UTF-8; a malformed escape leaves the text as it was.
     */
    public static String decodeUrl(String url) {
        if (url == null) {
            return "";
        }
        try {
            return URLDecoder.decode(url.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }
}
