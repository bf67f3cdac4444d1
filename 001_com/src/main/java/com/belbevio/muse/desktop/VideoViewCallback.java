package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Media;

/**
 * The controls that the video view offers its controllers beyond plain playback: replay, pause,
 * original/accompaniment, pitch and mixed volume.
 */
public interface VideoViewCallback {
    void onBufferUpdate(String url, int bufferedPercent);

    void playUrl(String url);

    Media replay(boolean resetPosition);

    void setOriginAccomp(boolean originAccomp);

    void pause();

    void setAccompOnly(boolean accompOnly);

    void togglePlayPause();

    void pitchUp();

    void pitchDown();

    void pitchReset();

    void pitchMale();

    void pitchFemale();

    void increaseMixedVolume();

    void decreaseMixedVolume();

    boolean isMicMuted();

    void replayWithNoSongInfo();

    void toggleOriginAccomp();
}
