package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Media;

/**
 * Callbacks for media preparation, playback state and visibility. MediaEventAdapter gives every
 * method an empty body.
 */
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
}
