// Stand-in for ijkplayer's IjkTrackInfo (tv.danmaku.ijk): a track as the ijk stand-in reports it.
package tv.danmaku.ijk.media.player.misc;

public class IjkTrackInfo implements ITrackInfo {
    private final int trackType;
    private final String language;

    public IjkTrackInfo(int trackType, String language) {
        this.trackType = trackType;
        this.language = language;
    }

    @Override
    public int getTrackType() {
        return trackType;
    }

    @Override
    public String getLanguage() {
        return language;
    }
}
