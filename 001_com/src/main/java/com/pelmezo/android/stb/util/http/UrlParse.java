package com.pelmezo.android.stb.util.http;

/** URL helpers for the players. */
public final class UrlParse {
    private UrlParse() {
    }

    /** The URL's host and path: without scheme, query and fragment ("" for null). */
    public static String getUrlHostAndPath(String url) {
        if (url == null) {
            return "";
        }
        String s = url;
        int cut = s.indexOf('#');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        cut = s.indexOf('?');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        cut = s.indexOf("://");
        return cut >= 0 ? s.substring(cut + 3) : s;
    }
}
