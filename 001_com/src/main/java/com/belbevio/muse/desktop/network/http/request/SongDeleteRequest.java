/*
 * Names the single media_id to delete; it is set only in the constructor.
 */
package com.belbevio.muse.desktop.network.http.request;

public class SongDeleteRequest {
    private String media_id;

    public SongDeleteRequest(String media_id) {
        this.media_id = media_id;
    }
}
