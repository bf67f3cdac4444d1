/*
 * Builds a cache file name from a URL by joining the base name of its last path segment, an
 * underscore, CryptoUtils.hash of the whole URL and a short extension when one exists.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

public class CacheFileNameGenerator implements FileNameGenerator {

    private String extractExtension(String origin) {
        String ret = "";
        int dIndex = origin.lastIndexOf('.');
        int sIndex = origin.lastIndexOf('/');

        if (dIndex != -1 && dIndex > sIndex) {
            // Keeps only extensions of at most four characters: for "a/b.mp4" the dot is at 3, and
            // 9 exceeds the length 7, giving "mp4"; "a/b.abcde" gives an empty extension.
            int count = dIndex + 2 + 4;
            if (count > origin.length()) {
                ret = origin.substring(dIndex + 1, origin.length());
            }
        }

        return ret;
    }

    private String extractBaseName(String origin) {
        String ret = "";
        int dIndex = origin.lastIndexOf('.');
        int sIndex = origin.lastIndexOf('/');

        if (dIndex != -1 && dIndex > sIndex) {
            // A dot that sits before the last slash belongs to a directory, so the base name is
            // empty then.
            ret = origin.substring(sIndex + 1, dIndex);
        }

        return ret;
    }

    @Override
    public String generateFileName(String url) {
        String ext = extractExtension(url);
        String name = extractBaseName(url) + "_" + CryptoUtils.hash(url);

        if (!TextUtils.isEmpty(ext)) {
            name += "." + ext;
        }

        return name;
    }
}
