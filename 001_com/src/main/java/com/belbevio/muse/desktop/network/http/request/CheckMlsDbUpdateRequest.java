package com.belbevio.muse.desktop.network.http.request;

public class CheckMlsDbUpdateRequest {
    public int vc;
    public String mode;
    public String channel;
    public String device_id;

    public CheckMlsDbUpdateRequest() {
    }

    public CheckMlsDbUpdateRequest(String channel, String mode, String deviceId) {
        this.channel = channel;
        this.mode = mode;
        this.device_id = deviceId;
    }
}
