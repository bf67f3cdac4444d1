/*
 * Play-request callback; SongListFragment passes -1 as the index when only the song is known.
 */
package com.belbevio.muse.desktop.ui.base.main.songlist;

import com.belbevio.muse.desktop.common.bean.media.Song;

public interface SongListListener {
    void onSongPlayRequest(int index,Song song);
}
