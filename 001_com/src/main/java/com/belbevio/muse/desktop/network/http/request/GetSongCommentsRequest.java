/*
 * Carries one song id, fixed at construction with no setter.
 */
package com.belbevio.muse.desktop.network.http.request;

public class GetSongCommentsRequest {
    private String song_id;

    public GetSongCommentsRequest(String song_id) {
        this.song_id = song_id;
    }
}
