package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Song;

/** A song's favourite state changed; index is the row, or -1 when unknown. */
public class FavoriteChangedEvent {
    private final int index;
    private final Song song;

    public FavoriteChangedEvent(int index, Song song) {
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
