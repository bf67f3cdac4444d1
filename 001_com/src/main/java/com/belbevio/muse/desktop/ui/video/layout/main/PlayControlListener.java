/*
 * Declares callbacks for playback, volume, track navigation, seeking, repeat, shuffle and
 * fullscreen; MediaProjectionView hands one to its TvControlLayout and calls onFullscreenRequested
 * itself.
 */
package com.belbevio.muse.desktop.ui.video.layout.main;

public interface PlayControlListener {
    void setControlsVisible(boolean visible);

    void onPlayPause();

    void onPlayStart();

    void onPlayEnd();

    void onVolumeUp();

    void onVolumeDown();

    void onMute();

    void onPrevious();

    void onNext2();

    void onFastForward();

    void onRewind();

    void onRepeatToggle();

    void onShuffleToggle();

    void onFullscreenRequested();
}
