package com.pelmezo.android.stb.util.interfaces;

/** Stages of one song download, keyed by song number. */
public interface DownloadListener {
    void onStart(String songNo);

    void onProgress(String songNo, int progress);

    void onDownloaded(String songNo, String realSongPath, String fileName, int responseCode);

    void onFail(String songNo, int responseType, int errcode, String msg);
}
