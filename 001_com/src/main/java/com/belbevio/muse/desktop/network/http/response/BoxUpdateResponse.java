/*
 * Adds a qrcode string, a Place and a Box to the base error fields; each has only a getter and
 * stays null unless filled.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.Box;
import com.belbevio.muse.desktop.common.bean.Place;

public class BoxUpdateResponse extends BaseResponse {
    private String qrcode;
    private Place place;
    private Box box;

    public String getQrcode() {
        return qrcode;
    }

    public Place getPlace() {
        return place;
    }

    public Box getBox() {
        return box;
    }
}
