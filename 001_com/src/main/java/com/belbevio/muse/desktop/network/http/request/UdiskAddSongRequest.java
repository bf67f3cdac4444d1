/*
 * Wraps a list of song ids; the constructor stores the list reference as passed, without copying
 * it.
 */
package com.belbevio.muse.desktop.network.http.request;

import java.util.List;

public class UdiskAddSongRequest {
    private List<String> song_ids;

    public UdiskAddSongRequest(List<String> song_ids) {
        this.song_ids = song_ids;
    }
}
