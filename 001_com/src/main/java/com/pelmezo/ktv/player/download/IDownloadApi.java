package com.pelmezo.ktv.player.download;

import com.pelmezo.ktv.thunderijkplayer.mediaplayer.download.DownloadInfo;

/** Source of a song's download address (code, message and URL) by its uid. */
public interface IDownloadApi {
    DownloadInfo getDownloadInfo(String uid);
}
