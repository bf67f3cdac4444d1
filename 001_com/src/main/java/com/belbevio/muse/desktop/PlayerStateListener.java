/*
 * Receiver of player state reports. PlayerBufferMonitor implements it and reacts only in
 * onPlaybackEvent, passing the event codes.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Media;

public interface PlayerStateListener {
    void onStateChanged(int state);

    void onSizeChanged(int width, int height);

    void onPlaybackEvent(int event, Media media, boolean ready);

    void onFlagChanged(int flag, boolean value);

    void onMediaChanged(Media media);

    void onReadyChanged(boolean ready);

    void onModeChanged(boolean lock, boolean occupied);

    void onProgressChanged(int position);

    void onBufferChanged(int percentage);
}
