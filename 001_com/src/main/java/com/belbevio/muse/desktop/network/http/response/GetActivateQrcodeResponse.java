/*
 * Adds one public qrcode string, null unless set.
 */
package com.belbevio.muse.desktop.network.http.response;

public class GetActivateQrcodeResponse extends BaseResponse {
    public String qrcode;
}
