/*
 * Adds a public int status that is zero unless set.
 */
package com.belbevio.muse.desktop.network.http.response;

public class GetActivateStatusResponse extends BaseResponse {
    public int status;
}
