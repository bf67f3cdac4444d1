/*
 * Adds one public int status code to the base reply.
 */
package com.belbevio.muse.desktop.network.http.response;

public class GetActivateCheckSerialNoResponse extends BaseResponse {
    public int status;
}
