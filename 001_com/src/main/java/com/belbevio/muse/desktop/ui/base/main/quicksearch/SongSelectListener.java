/*
 * Callback for a picked song with its list index, or -1 when none is known.
 */
package com.belbevio.muse.desktop.ui.base.main.quicksearch;

import com.belbevio.muse.desktop.common.bean.media.Song;

public interface SongSelectListener {
    void onSongSelected(int index, Song song);
}
