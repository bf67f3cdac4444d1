/*
 * Carries one song id, set by the constructor and never changed.
 */
package com.belbevio.muse.desktop.network.http.request;

public class GetSongUrlRequest {
    private String song_id;

    public GetSongUrlRequest(String song_id) {
        this.song_id = song_id;
    }
}
