/*
 * Adds one public int status, zero unless set.
 */
package com.belbevio.muse.desktop.network.http.response;

public class PayOrderStatusResponse extends BaseResponse {
    public int status;
}
