/*
 * Callbacks from VideoBroadcastManager: a new stream URL, or broadcasting stopping, with the
 * server-initiated flag.
 */
package com.belbevio.muse.desktop;

public interface BroadcastListener {
    void onUrlChanged(String url);

    void onStateChanged(boolean fromServer);
}
