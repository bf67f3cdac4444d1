/*
 * Describes one playable source as a type code plus one of four shapes: a single MediaUrl, a
 * download bean with its raw URL, a MediaUrl reading an InputStream, or a list of primary URLs. A
 * backup list and a fallback URL are optional. For list and download sources, callers resolve a
 * concrete mediaUrl later through setMediaUrlWithOptions or setDownloadUrl, and needsFallback and
 * hasMissingUrl show which step is still pending. extraOptions must be set before
 * setMediaUrlWithOptions, because they are read only at that moment.
 */
package com.pelmezo.ktv.thunderstream;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.model.DownloadBean;
import com.pelmezo.ktv.CacheFileListener;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * MediaSource Class
 */
public class MediaSource {

    /**
     * Type code from MediaSourceFactory, for example 0 for ts, 1 for audio, 7 for download and -1
     * for unknown.
     */
    public int type;
    private MediaUrl fallbackUrl;
    private MediaUrl mediaUrl;
    private ArrayList<String> urls;
    private ArrayList<String> backupUrls;
    private int[] extraOptions;

    private String sourceUrl;
    /**
     * For Download
     */
    private DownloadBean downloadBean;

    /**
     * Normal HTTP\file media source
     */
    public MediaSource(String url, int type) {
        this.type = 0;
        this.fallbackUrl = null;
        this.mediaUrl = null;
        this.urls = null;
        this.backupUrls = null;
        this.extraOptions = null;
        this.sourceUrl = null;
        this.downloadBean = null;

        this.type = type;
        mediaUrl = new MediaUrl(url);
    }

    public MediaSource(String url, DownloadBean downloadBean, int type) {
        this.type = 0;
        this.fallbackUrl = null;
        this.mediaUrl = null;
        this.urls = null;
        this.backupUrls = null;
        this.extraOptions = null;
        this.sourceUrl = null;
        this.downloadBean = null;

        // A download source keeps its URL only in sourceUrl, and mediaUrl stays null until
        // setDownloadUrl is called.
        this.type = type;
        this.downloadBean = downloadBean;
        this.sourceUrl = url;
    }

    public MediaSource(String url, int type, InputStream is) {
        this.type = 0;
        this.fallbackUrl = null;
        this.mediaUrl = null;
        this.urls = null;
        this.backupUrls = null;
        this.extraOptions = null;
        this.sourceUrl = null;
        this.downloadBean = null;

        this.type = type;
        mediaUrl = new MediaUrl(url, is);
    }

    /**
     * Playlist Source
     */
    public MediaSource(ArrayList<String> urls, int type) {
        this.type = 0;
        this.fallbackUrl = null;
        this.mediaUrl = null;
        this.urls = null;
        this.backupUrls = null;
        this.extraOptions = null;
        this.sourceUrl = null;
        this.downloadBean = null;

        this.type = type;
        // The list is stored as given, not copied, and mediaUrl stays null, so hasMissingUrl
        // reports true until a URL is set.
        this.urls = urls;
    }

    public void setBackupUrls(ArrayList<String> backupUrls) {
        this.backupUrls = backupUrls;
    }

    public void setFallbackUrl(String u) {
        fallbackUrl = new MediaUrl(u);
    }

    public void setExtraOptions(int extraOptions[]) {
        this.extraOptions = extraOptions;
    }

    public void setDownloadUrl(String url, DownloadBean downloadBean, CacheFileListener listener) {
        // The cache downloader is used only when the URL starts with http or HTTP; udp and file
        // URLs get their usual sources.
        this.mediaUrl = new MediaUrl(url, true, downloadBean, listener);
    }

    public void setMediaUrlWithOptions(String mediaUrl) {
        // The options are read now, so a later call to setExtraOptions does not change this
        // MediaUrl.
        this.mediaUrl = new MediaUrl(mediaUrl, this.extraOptions);
    }

    public MediaUrl getMediaUrl() {
        return mediaUrl;
    }

    public MediaUrl getFallbackUrl() {
        return fallbackUrl;
    }

    public DownloadBean getDownloadBean() {
        return downloadBean;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public ArrayList<String> getBackupUrls() {
        return backupUrls;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }

    public boolean needsFallback() {
        // Example: with backups [a, b] and no fallback it returns true, after setFallbackUrl it
        // returns false, and an empty backup list gives false.
        return (backupUrls != null && backupUrls.size() > 0 && fallbackUrl == null);
    }

    public boolean hasMissingUrl() {
        boolean result = false;
        // Example: a non-empty primary or backup list with a null mediaUrl gives true, while a
        // single-URL source has no lists and always gives false.
        if ((urls != null && urls.size() > 0)
                || (backupUrls != null && backupUrls.size() > 0)) {
            result = (mediaUrl == null);
        }
        return result;
    }

    public void refreshMediaUrl() {
        Logger.info("");
        // Rebuilds the URL with the plain constructor, so a new data source is picked by scheme
        // and any stream, download or extraOptions setup is dropped.
        if (mediaUrl != null) {
            String u = mediaUrl.getUrl();
            mediaUrl = new MediaUrl(u);
        }
    }
}
