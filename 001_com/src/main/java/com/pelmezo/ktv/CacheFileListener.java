package com.pelmezo.ktv;

/** Told when a song's cache file has been downloaded in full. */
public interface CacheFileListener {
    void onCacheFileDownloaded(String filePath, String fileName, int length);
}
