/*
 * Reports a download's byte progress and then its saved path or an error.
 */
package com.belbevio.muse.desktop;

public interface DownloadCallback {

    void onSuccess(String path);

    void onProgress(long soFar, long total);

    void onFail(String error);
}
