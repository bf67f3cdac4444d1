/*
 * Queries and notifications that MuseHttpServer answers: player readiness, download settings and
 * download-URL outcomes.
 */
package com.belbevio.muse.desktop.network.httpserver;

public interface HttpServerCallback {

    boolean isPlayerReady();

    boolean isInitializing();

    void onDownloadUrlFailed();

    String getDownloadResolution();

    boolean isH265Enabled();

    void onDownloadUrlSuccess();
}
