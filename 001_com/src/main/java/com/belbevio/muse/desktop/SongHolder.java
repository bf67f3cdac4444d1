/*
 * Wraps a Song given to the constructor and returns it through a getter.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Song;

public class SongHolder {

    private Song song;

    public SongHolder(Song song) {
        this.song = song;
    }

    public Song getSong() {
        return song;
    }
}
