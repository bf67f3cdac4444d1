/*
 * Adds a public url string, null unless set.
 */
package com.belbevio.muse.desktop.network.http.response;

public class GetSongUrlResponse extends BaseResponse {
    public String url;
}
