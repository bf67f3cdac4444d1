package com.belbevio.muse.desktop.ui.video;

/**
 * Hears when the video page shows or leaves the screen.
 */
public interface VideoPageListener {
    void onPageShown(boolean shown);
}
