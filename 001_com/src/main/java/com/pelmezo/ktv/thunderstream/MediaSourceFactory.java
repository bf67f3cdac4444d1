/*
 * Builds MediaSource objects and picks their numeric type from the URL's file extension using a
 * fixed table. Download sources always get 7, list sources take the type of their first URL, and a
 * list with a backup pairs two such lists.
 */
package com.pelmezo.ktv.thunderstream;

import android.text.TextUtils;

import com.pelmezo.android.stb.util.http.UrlParse;
import com.pelmezo.android.stb.util.model.DownloadBean;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaSourceFactory {

    /**
     * Lookups lower-case the extension first, so only the lower-case keys ever match; the codes
     * are 0 for ts and mpg, 1 for audio, 2 for ls, 3 for mls, 6 for kls and 8 for uls.
     */
    private static HashMap<String, Integer> extensionTypes = new HashMap<String, Integer>() {
        {
            put("TS", 0);
            put("ts", 0);
            put("MPG", 0);
            put("mpg", 0);
            put("MLS", 3);
            put("mls", 3);
            put("uls", 8);
            put("LS", 2);
            put("ls", 2);
            put("KLS", 6);
            put("kls", 6);
            put("MP3", 1);
            put("mp3", 1);
            put("WAV", 1);
            put("wav", 1);
            put("OGG", 1);
            put("ogg", 1);
            put("FLAC", 1);
            put("flac", 1);
            put("AAC", 1);
            put("aac", 1);
        }
    };
    private String defaultUrl = "http://192.168.1.201/video/disk-07/music_28/7020128.ts";

    public MediaSource createDefaultSource(int type, String account) {
        // Both arguments are ignored, and the result is always defaultUrl with type 0.
        return new MediaSource(defaultUrl, 0);
    }

    public MediaSource createSource(String url) {
        int type = getMediaType(url);
        return new MediaSource(url, type);
    }

    public MediaSource createDownloadSource(String url, DownloadBean downloadBean) {
        int type = 7;
        return new MediaSource(url, downloadBean, type);
    }

    public MediaSource createListSource(ArrayList<String> urls) {
        // An empty list gives type -1, and a null list throws on size().
        int type = -1;
        int size = urls.size();
        if (size > 0) {
            type = getMediaType(urls.get(0));
        }
        return new MediaSource(urls, type);
    }

    public MediaSource createListSourceWithBackup(ArrayList<String> backUpUrls, ArrayList<String> urls) {
        // The first argument becomes the primary list and the second becomes the backups.
        MediaSource ms = createListSource(backUpUrls);
        ms.setBackupUrls(urls);
        return ms;
    }

    public static int getMediaType(String url) {
        int type = -1;
        if (TextUtils.isEmpty(url)) {
            return type;
        }

        String hostAndPath = UrlParse.getUrlHostAndPath(url);
        if (TextUtils.isEmpty(hostAndPath)) {
            return type;
        }
        // Examples: "h/a/song.MP3" gives "mp3" and so 1; "h/a/song" has no dot and gives 0;
        // "h/a/song." has an empty extension and gives -1; "h.com/path" yields "com/path", which
        // is not in the table, so it gives 0.
        int index = hostAndPath.lastIndexOf('.');
        if (index < 0) {
            return extensionTypes.get("ts");
        }

        String ext = hostAndPath.substring(index + 1);
        if (TextUtils.isEmpty(ext)) {
            return type;
        }
        ext = ext.toLowerCase();
        Integer extType = extensionTypes.get(ext);
        if (extType == null) {
            return extensionTypes.get("ts");
        }
        return extType;
    }
}
