package com.belbevio.muse.desktop.common.bean.media;

/**
 * The advert that takes the first slot of a song list page: shown as its picture, it opens the
 * advert's playlist when chosen.
 */
public class PlaylistAdvertMedia extends Song {
    public String playListAdvertId;
    public String playListAdvertName;
    /** The local file of the advert's picture. */
    public String playlistAdvertImage;

    /** Marks the slot as an advert, so lists show it as a picture (isPlaylistAdvert). */
    @Override
    public int getMediaType() {
        return MEDIA_TYPE_PLAYLIST_ADVERT;
    }
}
