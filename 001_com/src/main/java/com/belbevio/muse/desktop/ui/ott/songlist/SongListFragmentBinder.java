/*
 * Static setters that place a LicenseViewModel and a PlaylistAdvertManager into package-visible
 * fields of a given OttSongListFragment.
 */
package com.belbevio.muse.desktop.ui.ott.songlist;

import com.belbevio.muse.desktop.LicenseViewModel;
import com.belbevio.muse.desktop.PlaylistAdvertManager;

// Injects dependencies into OttSongListFragment fields.
public final class SongListFragmentBinder {
    public static void setPlaybackController(OttSongListFragment inst, LicenseViewModel controller) {
        // The controller goes into opHelper and replaces any earlier value.
        inst.opHelper = controller;
    }
    public static void setActionListener(OttSongListFragment inst, PlaylistAdvertManager controller) {
        inst.advertRepository = controller;
    }
}
