package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Song;

/** A song's files were deleted, with its row index. */
public class SongDeletedEvent {
    private final int index;
    private final Song song;

    public SongDeletedEvent(int index, Song song) {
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
