/*
 * Carries one call type, fixed at construction with no setter.
 */
package com.belbevio.muse.desktop.network.http.request;

public class CallRoomServiceRequest {
    private String call_type;

    public CallRoomServiceRequest(String call_type) {
        this.call_type = call_type;
    }
}
