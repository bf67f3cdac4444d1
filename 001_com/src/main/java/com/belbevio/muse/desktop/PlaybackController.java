package com.belbevio.muse.desktop;

/**
 * Stored on VideoPlayerBase by setPlayerController for subclasses: the player reports its state
 * through it. The player families name some reports differently; those names lead to the same
 * reports below.
 */
public interface PlaybackController {
    void onPrepared();

    void onCompletion();

    void onError(String message);

    void onInfo(int what, int extra);

    void onVideoSizeChanged(int width, int height);

    void onFileNotFound(String path);

    /** The first frame is shown (Thunder-family and multi-track players). */
    void onPlaybackStarted();

    default void onReady() { onPrepared(); }
    default void notifyReady() { onPrepared(); }
    default void notifyPrepared() { onPrepared(); }
    default void notifyCompletion() { onCompletion(); }
    default void notifyError(String message) { onError(message); }
    default void showError(String message) { onError(message); }
    default void notifyInfo(int what, int extra) { onInfo(what, extra); }
    default void onStatus(int what, int extra) { onInfo(what, extra); }
    default void notifyVideoSizeChanged(int width, int height) { onVideoSizeChanged(width, height); }
    default void setVideoSize(int width, int height) { onVideoSizeChanged(width, height); }
    default void notifyFileNotFound(String path) { onFileNotFound(path); }
    default void notifyFileMissing(String path) { onFileNotFound(path); }
    default void onFileMissing(String path) { onFileNotFound(path); }
    default void onVideoRunning() { onPlaybackStarted(); }
    default void notifyVideoRunning() { onPlaybackStarted(); }
    default void onRenderStart() { onPlaybackStarted(); }
    default void onRunning() { onPlaybackStarted(); }
}
