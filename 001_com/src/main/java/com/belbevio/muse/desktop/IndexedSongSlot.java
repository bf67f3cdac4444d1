/*
 * Stores an index and a Song given to the constructor; it exposes no getters.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Song;

public class IndexedSongSlot {

    private int index;
    private Song song;

    public IndexedSongSlot(int index, Song song) {
        this.index = index;
        this.song = song;
    }
}
