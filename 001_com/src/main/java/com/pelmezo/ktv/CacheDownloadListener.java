package com.pelmezo.ktv;

/** Told by a MediaPlayerApi player when a song's cache file has been downloaded. */
public interface CacheDownloadListener {
    void onCacheFileDownloaded(String songId, String path, int result);
}
