// Stand-in for the vendor VLC wrapper SDK's player factory (com.player.sc, not served by a registry). libVLC's
// natives can't be loaded on this host, so the player made for VLC_PLAYER plays through
// android.media.MediaPlayer (SystemMediaPlayer) instead of VLCMediaPlayer.
package com.player.sc.misc;

import android.app.Application;

import com.player.sc.interfaces.IMediaPlayer;

public class MediaPlayerFactory {
    public enum MediaPlayerType { VLC_PLAYER }

    public static IMediaPlayer CreatMediaPlayer(Application application, MediaPlayerType type) {
        return new SystemMediaPlayer(application);
    }
}
