package com.belbevio.muse.desktop.network.http.request;

/**
 * Sent by the box on start: who it is, so the song server can hand back its room (box), place and QR text.
 */
public class BoxUpdateRequest {
    public String device_id;
    private String model;
    private String app_vn;
    private int app_vc;
    private String ip;

    public BoxUpdateRequest(String device_id, String model, String app_vn, int app_vc, String ip) {
        this.device_id = device_id;
        this.model = model;
        this.app_vn = app_vn;
        this.app_vc = app_vc;
        this.ip = ip;
    }
}
