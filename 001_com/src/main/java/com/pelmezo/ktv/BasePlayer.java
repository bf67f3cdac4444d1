package com.pelmezo.ktv;

import com.pelmezo.ktv.thunderijkplayer.mediaplayer.ThunderMediaPlayer;

/**
 * A backend of the engine's ThunderMediaPlayer: it plays the engine's source on a delegate player
 * (iThunderPlayer, a ThunderVideoPlayer) and reports the delegate's events to the engine (mediaPlayer).
 */
public abstract class BasePlayer extends ThunderPlayerProxy {
    protected final ThunderMediaPlayer mediaPlayer;

    public BasePlayer(ThunderMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        iThunderPlayer = createThunderPlayer(false, false);
    }

    /** The engine has been told to start: the delegate starts. */
    public void onStart() {
        start();
    }

    /** The engine's source, already set on the delegate, is prepared. */
    public void prepareSource() {
        prepareAsync();
    }
}
