package com.belbevio.muse.desktop.start;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's media player (Robolectric's) with playback parameters: it keeps the pitch and speed
 * the app sets, as the device's player does, where the stock shadow has none. Registered in
 * robolectric.properties.
 */
@Implements(MediaPlayer.class)
public class ShadowPlaybackMediaPlayer extends ShadowMediaPlayer {

    private PlaybackParams params = new PlaybackParams().setSpeed(1f).setPitch(1f);

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return new PlaybackParams().setSpeed(params.getSpeed()).setPitch(params.getPitch());
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        this.params = new PlaybackParams().setSpeed(params.getSpeed()).setPitch(params.getPitch());
    }
}
