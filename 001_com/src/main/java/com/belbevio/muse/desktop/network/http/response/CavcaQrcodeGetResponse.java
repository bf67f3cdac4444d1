/*
 * Adds hide and place_signed flags, a place_sign_qrcode string and a CavcaOrder to the base reply.
 * All are read-only here; the flags default to false and the others to null.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.CavcaOrder;

public class CavcaQrcodeGetResponse extends BaseResponse {
    private boolean hide;
    private boolean place_signed;
    private String place_sign_qrcode;
    private CavcaOrder order;

    public boolean isHide() {
        return hide;
    }

    public boolean isPlaceSigned() {
        return place_signed;
    }

    public String getPlaceSignQrcode() {
        return place_sign_qrcode;
    }

    public CavcaOrder getOrder() {
        return order;
    }
}
