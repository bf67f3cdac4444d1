/*
 * Carries a device id, public and also set by the constructor.
 */
package com.belbevio.muse.desktop.network.http.request;

public class BoxGetRequest {
    public String device_id;

    public BoxGetRequest(String device_id) {
        this.device_id = device_id;
    }
}
