/*
 * Adds public code_url and no strings to the base reply.
 */
package com.belbevio.muse.desktop.network.http.response;

public class PayOrderCreateResponse extends BaseResponse {
    public String code_url;
    public String no;
}
