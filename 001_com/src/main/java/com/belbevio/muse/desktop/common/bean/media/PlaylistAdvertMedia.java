package com.belbevio.muse.desktop.common.bean.media;

/**
 * The advert slot that a playlist's song list shows first: the advert's playlist id, name and
 * the local path of its image.
 */
public class PlaylistAdvertMedia extends Song {
    public String playListAdvertId = "";
    public String playListAdvertName = "";
    public String playlistAdvertImage = "";

    @Override
    public int getMediaType() {
        return MEDIA_TYPE_PLAYLIST_ADVERT;
    }

    @Override
    public String getMediaName() {
        return playListAdvertName;
    }
}
