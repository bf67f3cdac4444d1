/*
 * Injects a PreloadManager into a fragment's songListHost field from outside the fragment.
 */
package com.belbevio.muse.desktop.ui.base.main.songlist;

import com.belbevio.muse.desktop.PreloadManager;

public final class SongListBinder {
    public static void bind(SongListFragment fragment, PreloadManager host) {
        fragment.songListHost = host;
    }
}
