/*
 * Pairs a song_id with a ctl code; both values are fixed at construction and have no getters.
 */
package com.belbevio.muse.desktop.network.http.request;

public class UpdateSongFavRequest {
    private String song_id;
    private int ctl;

    public UpdateSongFavRequest(String song_id, int ctl) {
        this.song_id = song_id;
        this.ctl = ctl;
    }
}
