package com.pelmezo.ktv.player.mediaplayer.video;

import com.pelmezo.ktv.CacheFileListener;

/** Passes the inner ThunderMediaPlayer's cache downloads on to VideoPlayer's listener, with the VideoPlayer as the player. */
class CacheDownloadBridge implements CacheFileListener {
    private final VideoPlayer owner;

    CacheDownloadBridge(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCacheFileDownloaded(String songId, String path, int result) {
        owner.cacheDownloadListener.onCacheFileDownloaded(songId, path, result);
    }
}
