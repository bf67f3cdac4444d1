/*
 * Defines the callbacks a media player reports to its observers: channel, preparation, loading,
 * play-state and video refresh events. Each default method renames one incoming event onto an
 * abstract callback, so an implementer only has to write the abstract ones.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Media;

public interface MediaEventListener {
    void notifyChannelChanged(int audioChannel, boolean isControlAudioChannel);

    void playMedia(Media media);

    void onMediaPrepare(Media media, boolean flushAll, boolean autoPlay);

    void refreshPlayingMedia(Media media);

    void onPlayStateChanged(boolean playing);

    void onMediaDownloaded(Media firstMedia);

    void refreshVideo();

    void onVisibilityChanged(boolean isVisible);

    void onPlayStart();

    void onPlayStop();

    void onPlayEnd();

    /*
     * The events as PlayerManager2 sends them; each reaches the listener method it stands for.
     */
    default void onChannelChanged(int audioChannel, boolean isControlAudioChannel) {
        notifyChannelChanged(audioChannel, isControlAudioChannel);
    }

    default void onMediaStarted(Media media, boolean flushAll, boolean autoPlay) {
        onMediaPrepare(media, flushAll, autoPlay);
    }

    default void onMediaChanged(Media media) {
        refreshPlayingMedia(media);
    }

    default void onMediaLoaded(Media media) {
        onMediaDownloaded(media);
    }

    default void onPlaybackStarted(Media media) {
        playMedia(media);
    }

    /**
     * fromController is not used, so pauses from the controller and from elsewhere both arrive as
     * onPlayStateChanged(false); onResumeState does the same with true.
     */
    default void onPauseState(boolean fromController) {
        onPlayStateChanged(false);
    }

    default void onResumeState(boolean fromController) {
        onPlayStateChanged(true);
    }

    default void onSoundOpened() {
        onPlayStart();
    }

    default void onPlayerPaused() {
        onPlayStop();
    }

    /**
     * A music stop is delivered as refreshVideo, not onPlayStop; onPlayStop is reached from
     * onPlayerPaused.
     */
    default void onMusicStop() {
        refreshVideo();
    }

    default void onPlaybackStopped() {
        onPlayEnd();
    }
}
