/*
 * Carries a renew flag, fixed at construction with no setter.
 */
package com.belbevio.muse.desktop.network.http.request;

public class CavcaQrcodeGetRequest {
    private boolean renew;

    public CavcaQrcodeGetRequest(boolean renew) {
        this.renew = renew;
    }
}
