/*
 * Carries a skin banner id and an action code; both fields are public and set once by the
 * constructor.
 */
package com.belbevio.muse.desktop.network.http.request;

public class SkinBannerActionRequest {
    public String id;
    public int action;

    public SkinBannerActionRequest(String id, int action) {
        this.id = id;
        this.action = action;
    }
}
