/*
 * Adds a public qrcode string to the base reply.
 */
package com.belbevio.muse.desktop.network.http.response;

public class GetQrcodeResponse extends BaseResponse {
    public String qrcode;
}
