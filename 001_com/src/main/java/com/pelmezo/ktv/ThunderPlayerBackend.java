/*
 * Wraps a ThunderMediaPlayer as a BasePlayer whose prepareAsync and reset start no work: they only
 * set the player's recorded state to preparing or idle. onStart does nothing, and getName reports
 * the simple class name unless the public field is reassigned.
 */
package com.pelmezo.ktv;

import android.view.Surface;

import com.pelmezo.ktv.thunderijkplayer.mediaplayer.ThunderMediaPlayer;

public class ThunderPlayerBackend extends BasePlayer {

    /**
     * Public and mutable, so getName returns whatever a caller last stored here.
     */
    public String playerName = ThunderPlayerBackend.class.getSimpleName();

    public ThunderPlayerBackend(ThunderMediaPlayer thunderPlayer) {
        super(thunderPlayer);
    }

    @Override
    public void onStart() {
    }

    @Override
    public String getName() {
        return playerName;
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.setCurMediaPlayState(mediaPlayer.getMediaPlayStatePreparing());
    }

    @Override
    public void reset() {
        mediaPlayer.setCurMediaPlayState(mediaPlayer.getMediaPlayStateIdle());
    }

    /**
     * Goes to iThunderPlayer, not to mediaPlayer, whose state the other methods change.
     */
    @Override
    public void setSurface(Surface surface) {
        iThunderPlayer.setSurface(surface);
    }
}
