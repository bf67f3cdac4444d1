/*
 * Carries vip_state as an int, fixed by the constructor.
 */
package com.belbevio.muse.desktop.network.http.request;

public class GetPlaylistAdvertRequest {
    private int vip_state;

    public GetPlaylistAdvertRequest(int vip_state) {
        this.vip_state = vip_state;
    }
}
