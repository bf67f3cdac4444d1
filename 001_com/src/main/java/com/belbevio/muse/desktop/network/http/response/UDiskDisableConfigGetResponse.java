/*
 * Carries the U-disk disable flag as an int, and isDisable reads it as a boolean.
 */
package com.belbevio.muse.desktop.network.http.response;

public class UDiskDisableConfigGetResponse extends BaseResponse {
    public int udisk_disable;

    /**
     * Only the value 1 means disabled; 0, 2 or any other number reads as enabled.
     */
    public boolean isDisable() {
        return udisk_disable == 1;
    }
}
