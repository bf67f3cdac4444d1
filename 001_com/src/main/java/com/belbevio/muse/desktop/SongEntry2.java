/*
 * Immutable pairing of an int index with a Song, both set in the constructor and exposed through
 * getters.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Song;

public class SongEntry2 {

    private int index;
    private Song song;

    public SongEntry2(int index, Song song) {
        this.index = index;
        this.song = song;
    }

    public int getIndex() {
        return index;
    }

    public Song getSong() {
        return song;
    }
}
