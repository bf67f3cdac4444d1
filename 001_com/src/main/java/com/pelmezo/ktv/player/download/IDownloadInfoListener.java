package com.pelmezo.ktv.player.download;

import com.pelmezo.android.stb.util.interfaces.DownloadListener;
import com.pelmezo.ktv.thunderijkplayer.mediaplayer.download.DownloadInfo;

/** A listener that takes only the download info (URL) instead of the download itself. */
public interface IDownloadInfoListener extends DownloadListener {
    void getDownloadInfo(DownloadInfo downloadInfo);

    @Override
    default void onStart(String songNo) {
    }

    @Override
    default void onProgress(String songNo, int progress) {
    }

    @Override
    default void onDownloaded(String songNo, String realSongPath, String fileName, int responseCode) {
    }
}
