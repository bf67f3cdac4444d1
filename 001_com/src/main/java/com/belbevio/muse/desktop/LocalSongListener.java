/*
 * Callback with one hook, called when local songs are disabled.
 */
package com.belbevio.muse.desktop;

public interface LocalSongListener {
    void onLocalSongDisabled();
}
