/*
 * Carries one order number, fixed at construction with no setter.
 */
package com.belbevio.muse.desktop.network.http.request;

public class CavcaOrderStatusGetRequest {
    private String order_no;

    public CavcaOrderStatusGetRequest(String order_no) {
        this.order_no = order_no;
    }
}
