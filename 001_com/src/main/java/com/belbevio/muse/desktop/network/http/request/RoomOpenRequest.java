/*
 * Carries one int index, fixed at construction with no setter.
 */
package com.belbevio.muse.desktop.network.http.request;

public class RoomOpenRequest {
    private int index;

    public RoomOpenRequest(int index) {
        this.index = index;
    }
}
