/*
 * Applies a ctl code to one media_id; both values are fixed at construction.
 */
package com.belbevio.muse.desktop.network.http.request;

public class SongOpRequest {
    private String media_id;
    private int ctl;

    public SongOpRequest(String media_id, int ctl) {
        this.media_id = media_id;
        this.ctl = ctl;
    }
}
