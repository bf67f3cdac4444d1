/*
 * Wraps a string-to-string map of devices, kept by reference as passed in.
 */
package com.belbevio.muse.desktop.network.http.request;

import java.util.Map;

public class DeviceRefreshRequest {
    private Map<String, String> devices;

    public DeviceRefreshRequest(Map<String, String> devices) {
        this.devices = devices;
    }
}
