/*
 * Carries only a device_id, fixed at construction.
 */
package com.belbevio.muse.desktop.network.http.request;

public class VideoBroadcastRequest {
    private String device_id;

    public VideoBroadcastRequest(String device_id) {
        this.device_id = device_id;
    }
}
