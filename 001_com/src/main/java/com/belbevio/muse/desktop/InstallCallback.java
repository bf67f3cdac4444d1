/*
 * Reports an install's start, status steps, byte progress, and resulting path or failure.
 */
package com.belbevio.muse.desktop;

public interface InstallCallback {

    void onBegin();

    void onSucceed(String path);

    void onStep(int status);

    void onUpdateProgress(long soFar, long total);

    void onFailed(String msg);
}
