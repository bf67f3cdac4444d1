/*
 * Carries an int vc and a url string; vc is zero and url null unless set.
 */
package com.belbevio.muse.desktop.network.http.response;

public class CheckMlsDbUpdateResponse extends BaseResponse {
    private int vc;
    private String url;

    public int getVc() {
        return vc;
    }

    public String getUrl() {
        return url;
    }
}
