package com.belbevio.muse.desktop.common.bean;

import com.belbevio.muse.desktop.common.bean.media.Song;

import java.util.List;

/** One page (up to six songs) of a voice song search, by its index among the pages. */
public class AiSongPage {
    private final int index;
    private final List<Song> songs;

    public AiSongPage(int index, List<Song> songs) {
        this.index = index;
        this.songs = songs;
    }

    public List<Song> getSongs() {
        return songs;
    }

    /** The song at this place on the page (0 first), or null past its end. */
    public Song getSong(int position) {
        return position >= 0 && position < songs.size() ? songs.get(position) : null;
    }
}
