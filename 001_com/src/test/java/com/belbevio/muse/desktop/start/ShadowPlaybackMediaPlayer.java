package com.belbevio.muse.desktop.start;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's media player (Robolectric's) with playback parameters: it keeps the pitch and speed
 * the app sets, as the device's player does, where the stock shadow has none; and a looping player
 * keeps its one clock. Registered in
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

    /**
     * A looping player starts over from its completion event, after which the stock shadow schedules
     * the next playback event (a list of the events at one position) a second time, so each loop
     * doubles them; the device's player keeps one: one already pending is not posted again.
     */
    @Override
    public void postEventDelayed(MediaEvent event, long delay) {
        android.os.Handler handler = org.robolectric.util.ReflectionHelpers.getField(this, "handler");
        if (event instanceof java.util.List && handler.hasMessages(MEDIA_EVENT, event)) {
            return;
        }
        super.postEventDelayed(event, delay);
    }
}
