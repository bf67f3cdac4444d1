/*
 * Holds an order no; the no-argument constructor leaves it null until assigned.
 */
package com.belbevio.muse.desktop.network.http.request;

public class PayOrderStatusRequest {
    public String no;

    public PayOrderStatusRequest() {
    }

    public PayOrderStatusRequest(String no) {
        this.no = no;
    }
}
