/*
 * Carries one song id, set once through the constructor, no setter.
 */
package com.belbevio.muse.desktop.network.http.request;

public class AddCustomPubPlayRequest {
    private String song_id;

    public AddCustomPubPlayRequest(String song_id) {
        this.song_id = song_id;
    }
}
