package com.pelmezo.ktv;

/** File names for downloaded urls. */
public final class FileNameUtil {
    private FileNameUtil() {
    }

    /** The url's last path segment without query or fragment; a url ending in '/' gets its hash. */
    public static String fromUrl(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? Integer.toHexString(url.hashCode()) : name;
    }
}
