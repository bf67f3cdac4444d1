/*
 * Reports an update's preparation, step and byte progress, and output path or abort.
 */
package com.belbevio.muse.desktop;

public interface UpdateCallback {

    void onPrepare();

    void onDone(String outPath);

    void onAdvance(int progress);

    void onTransferProgress(long fileSize, long total);

    void onAbort(String msg);
}
