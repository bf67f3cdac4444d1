/*
 * Adds a single paid flag to the base reply; it is false unless set.
 */
package com.belbevio.muse.desktop.network.http.response;

public class CavcaOrderStatusGetResponse extends BaseResponse {
    private boolean paid;

    public boolean isPaid() {
        return paid;
    }
}
