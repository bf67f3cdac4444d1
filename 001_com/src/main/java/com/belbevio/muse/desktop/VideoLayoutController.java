package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.video.ControlSource;

/**
 * Places the video of a video layout (window, child-page size or full screen) and enters full
 * screen by itself after a spell without input.
 */
public interface VideoLayoutController {
    void setVideoStateListener(VideoStateListener listener);

    /** Input happened; the spell without input starts over. */
    void onControlEvent(ControlSource mode);

    void setTimeoutSeconds(int timeout);

    void onHomePageVisible();

    void onChildPageShow();

    void toggleFullScreen();

    void enterFullScreen();

    void exitFullScreen();

    boolean isFullScreen();

    void show();

    void hide();
}
