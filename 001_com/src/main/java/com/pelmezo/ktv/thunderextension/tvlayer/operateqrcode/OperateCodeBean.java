package com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One operating QR code as the server lists it: the QR code of QrCodeBean drawn on a background
 * picture. bg_url is the picture's address, replaced by its local path once downloaded; the QR
 * position is relative to the background. show_times is how often an animated background repeats.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OperateCodeBean extends QrCodeBean {

    public int bg_posx;
    public int bg_posy;
    public String bg_url;
    public int show_times;

    public int getBg_posx() {
        return bg_posx;
    }

    public int getBg_posy() {
        return bg_posy;
    }

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public int getShow_times() {
        return show_times;
    }
}
