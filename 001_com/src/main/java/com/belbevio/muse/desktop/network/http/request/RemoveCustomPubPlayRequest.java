/*
 * Carries the song id to remove, fixed at construction.
 */
package com.belbevio.muse.desktop.network.http.request;

public class RemoveCustomPubPlayRequest {
    private String song_id;

    public RemoveCustomPubPlayRequest(String song_id) {
        this.song_id = song_id;
    }
}
