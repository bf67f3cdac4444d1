/*
 * Receives the start and end of AiAudioPlayer's MediaPlayer playback; the end event is also sent
 * on stop and on errors.
 */
package com.belbevio.muse.desktop;

public interface PlaybackListener {
    void onPlaybackStart();
    void onPlaybackEnd();
}
