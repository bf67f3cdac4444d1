package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Song;

/** An action picked in a song's menu, with the row index and the song. */
public class SongMenuActionEvent {
    private final int index;
    private final Song song;

    public SongMenuActionEvent(int index, Song song) {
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
