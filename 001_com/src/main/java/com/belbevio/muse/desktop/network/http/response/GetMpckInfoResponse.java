/*
 * Adds one public int count, zero unless set.
 */
package com.belbevio.muse.desktop.network.http.response;

public class GetMpckInfoResponse extends BaseResponse {
    public int count;
}
