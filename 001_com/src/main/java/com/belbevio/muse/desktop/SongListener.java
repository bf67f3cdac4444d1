/*
 * Callbacks for song events: preparation, errors, clearing, messages, additions, removals,
 * current-song changes and paged song-list loads per channel.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Song;

import java.util.List;

public interface SongListener {
    void onPrepared();

    void onError(String errMsg);

    void onClear();

    void onMessage(String msg);

    void onSongAdded(Song song);

    void onSongRemoved(Song song);

    void onSongChanged(Song currentSong);

    void onSongListLoaded(List<Song> songList, int channel, int songPage, boolean hasMore);
}
