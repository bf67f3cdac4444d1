/*
 * Holds a device id, a name and a url for a video broadcast, all fixed at construction.
 */
package com.belbevio.muse.desktop.network.http.request;

public class VideoBroadcastCreateRequest {
    private String device_id;
    private String name;
    private String url;

    public VideoBroadcastCreateRequest(String device_id, String name, String url) {
        this.device_id = device_id;
        this.name = name;
        this.url = url;
    }
}
