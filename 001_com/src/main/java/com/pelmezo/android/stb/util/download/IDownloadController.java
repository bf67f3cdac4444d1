package com.pelmezo.android.stb.util.download;

/** Handle of a running download, handed back to the caller that started it. */
public interface IDownloadController {
    void stop();
}
