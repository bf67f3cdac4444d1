/*
 * Reacts to each media start from the player. When the config manager's local-store switch is on
 * and the current item is a song tagged "disco", it sets the control view's disco flag; otherwise
 * it hides the video and clears that flag. Only the player is set by the constructor, and the
 * other three fields are assigned afterwards by the binder.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.ui.video.VideoController;

/**
 * Controls the video layer for songs tagged "disco".
 */
public class MediaVideoController extends MediaEventAdapter {
    PlayerManager2 mediaPlayer;
    SysConfigManager playerState;
    VideoController videoView;
    MainCtrlView songPlayer;

    public MediaVideoController(PlayerManager2 mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        this.mediaPlayer.addPlayerListener(this);
    }

    private boolean isCurrentDisco() {
        return isDisco(mediaPlayer.getCurrentMedia());
    }

    /**
     * Returns false for null media, non-songs and songs with null tags; the cast depends on
     * isSong() being checked first.
     */
    private boolean isDisco(Media m) {
        boolean result = false;
        if (m != null && m.isSong()) {
            Song s = (Song) m;
            if (s.tags != null && s.tags.contains("disco")) {
                result = true;
            }
        }
        return result;
    }

    private boolean isDiscoActive() {
        return playerState.isLocalStoreOn() && isCurrentDisco();
    }

    public void refreshVideo() {
        if (isDiscoActive()) videoView.onSingSwitch();
    }

    @Override
    public void onMediaStarted(Media m, boolean playing, boolean lostFocus) {
        if (isDiscoActive()) {
            songPlayer.setDiscoActive(true);
        } else {
            videoView.hide();
            songPlayer.setDiscoActive(false);
        }

    }

    public void setVideoVisible(boolean v) {
        if (v) {
            videoView.show();
        } else {
            videoView.hide();
        }
    }

    public void hideVideo() {
        videoView.hide();
    }

    public void setMusicEnabled(boolean enabled) {
        songPlayer.setMusicEnabled(enabled);
    }
}
