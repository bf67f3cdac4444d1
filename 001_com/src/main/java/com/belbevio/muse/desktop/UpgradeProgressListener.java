package com.belbevio.muse.desktop;

/**
 * Progress of an upgrade download: cancelled, retried (the attempt number), bytes so far, the
 * downloaded file, or an error.
 */
public interface UpgradeProgressListener {
    void onAbort();

    void onAdvance(int index);

    void onTransferProgress(long soFar, long total);

    void onDone(String filePath);

    void onPrepare(String error);
}
