/*
 * Carries one int udisk_disable value, set once by the constructor.
 */
package com.belbevio.muse.desktop.network.http.request;

public class UDiskDisableConfigUpdateRequest {
    private int udisk_disable;

    public UDiskDisableConfigUpdateRequest(int udisk_disable) {
        this.udisk_disable = udisk_disable;
    }
}
