/*
 * Identifies one media item by id and type together with app_vc; all three are set only in the
 * constructor and have no getters.
 */
package com.belbevio.muse.desktop.network.http.request;

public class UpdateSongRatingRequest {
    private String media_id;
    private int media_type;
    private int app_vc;

    public UpdateSongRatingRequest(String media_id, int media_type, int app_vc) {
        this.media_id = media_id;
        this.media_type = media_type;
        this.app_vc = app_vc;
    }
}
