/*
 * Holds the uptoken string from a reply, exposed read-only through getUptoken.
 */
package com.belbevio.muse.desktop.network.http.response;

public class UptokenResponse extends BaseResponse {
    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }
}
