/*
 * Names the one broadcast id to remove; it is set only by the constructor.
 */
package com.belbevio.muse.desktop.network.http.request;

public class VideoBroadcastRemoveRequest {
    private String id;

    public VideoBroadcastRemoveRequest(String id) {
        this.id = id;
    }
}
