package com.belbevio.muse.desktop;

/**
 * Stored on VideoPlayerBase by setPlayerController for subclasses.
 */
public interface PlaybackController {
    void openUrl(String url);
    void openFile(String path);

    void play();
    void pause();

    void setViewport(int x, int y);
    void setSize(int width, int height);

    void release();
}
