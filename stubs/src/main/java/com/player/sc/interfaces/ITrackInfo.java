// Stand-in for the vendor VLC wrapper SDK (com.player.sc, not served by a registry): one track of a media.
package com.player.sc.interfaces;

public interface ITrackInfo {
    /** 1 video, 2 audio, 4 subtitle. */
    int getTrackType();

    int getTrackIndex();

    /** A one-line description of the track. */
    String getInfoInline();
}
