/*
 * Gives every MediaEventListener callback an empty body, so a subclass can override only the
 * events it needs and inherit no-ops for the rest. The interface's default methods still route
 * into whichever of these a subclass overrides.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Media;

public abstract class MediaEventAdapter implements MediaEventListener {
    @Override
    public void notifyChannelChanged(int audioChannel, boolean isControlAudioChannel) {

    }

    @Override
    public void playMedia(Media media) {

    }

    @Override
    public void onMediaPrepare(Media media, boolean flushAll, boolean autoPlay) {

    }

    @Override
    public void refreshPlayingMedia(Media media) {

    }

    @Override
    public void onPlayStateChanged(boolean playing) {

    }

    @Override
    public void onMediaDownloaded(Media firstMedia) {

    }

    @Override
    public void refreshVideo() {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onPlayEnd() {

    }
}
