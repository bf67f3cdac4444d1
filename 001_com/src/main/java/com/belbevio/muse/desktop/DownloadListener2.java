/*
 * Callbacks through which DownloadManager reports a download's start offset, progress with speed,
 * completion, failure or cancellation.
 */
package com.belbevio.muse.desktop;

public interface DownloadListener2 {
    void onStart(long resumeOffset, long totalLength);
    void onProgress(long progress, long totalLength, String speed);
    void onError(String error);
    void onComplete(String path);
    void onCanceled();
}
