// Stand-in for ijkplayer's AndroidTrackInfo (tv.danmaku.ijk): the tracks of an android.media.MediaPlayer.
package tv.danmaku.ijk.media.player.misc;

import android.media.MediaPlayer;

/**
 * Wraps each track of a MediaPlayer; fromMediaPlayer returns null when the player gives no track
 * list.
 */
public class AndroidTrackInfo implements ITrackInfo {
    private final MediaPlayer.TrackInfo trackInfo;

    private AndroidTrackInfo(MediaPlayer.TrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }

    public static AndroidTrackInfo[] fromMediaPlayer(MediaPlayer mp) {
        MediaPlayer.TrackInfo[] infos = mp.getTrackInfo();
        if (infos == null) {
            return null;
        }
        AndroidTrackInfo[] result = new AndroidTrackInfo[infos.length];
        for (int i = 0; i < infos.length; i++) {
            result[i] = new AndroidTrackInfo(infos[i]);
        }
        return result;
    }

    @Override
    public int getTrackType() {
        return trackInfo == null ? MEDIA_TRACK_TYPE_UNKNOWN : trackInfo.getTrackType();
    }

    @Override
    public String getLanguage() {
        return trackInfo == null ? "und" : trackInfo.getLanguage();
    }
}
