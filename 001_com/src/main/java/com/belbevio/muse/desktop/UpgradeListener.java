package com.belbevio.muse.desktop;

/**
 * What an app upgrade download reports: progress, retries, the downloaded package to install, or
 * its end by cancel or error.
 */
public interface UpgradeListener {
    void onCancel();

    void onRetryDownload(int retryCount);

    void onProgress(long soFar, long total);

    void onInstall(String path);

    void onError(String message);
}
