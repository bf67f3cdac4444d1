package com.belbevio.muse.desktop;

/**
 * Layout callbacks run on the main looper. The replay on registration runs on the caller's thread.
 */
public interface VideoStateListener {
    void onVideoMainLayout();
    void onVideoFullScreen();
    void onVideoChildLayout();
    void onVideoZoomedOut();
}
