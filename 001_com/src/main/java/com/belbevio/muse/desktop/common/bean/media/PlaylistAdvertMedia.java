package com.belbevio.muse.desktop.common.bean.media;

/**
<<<<<<< HEAD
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
=======
 * The advert that takes the first slot of a song list page: shown as its picture, it opens the
 * advert's playlist when chosen.
 */
public class PlaylistAdvertMedia extends Song {
    public String playListAdvertId;
    public String playListAdvertName;
    /** The local file of the advert's picture. */
    public String playlistAdvertImage;
>>>>>>> main
}
