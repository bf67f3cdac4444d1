/*
 * Holds one QR code's size, position, display time and URL as bound from JSON; the annotation
 * makes Jackson skip any property the class does not declare, and the class implements
 * Serializable.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QrCodeBean implements Serializable {

    /**
     * The public fields have plain getters and setters, so Jackson can bind through either the
     * fields or the accessors.
     */
    public int qr_height;
    public int qr_posx;
    public int qr_posy;
    public String qr_url;
    public int qr_width;
    public int showTime;
    /**
     * scale has no getter or setter and is read or written only as a public field.
     */
    public float scale;

    public int getQr_height() {
        return qr_height;
    }

    public int getQr_posx() {
        return qr_posx;
    }

    public int getQr_posy() {
        return qr_posy;
    }

    public String getQr_url() {
        return qr_url;
    }

    public int getQr_width() {
        return qr_width;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setQr_height(int qr_height) {
        this.qr_height = qr_height;
    }

    public void setQr_posx(int qr_posx) {
        this.qr_posx = qr_posx;
    }

    public void setQr_posy(int qr_posy) {
        this.qr_posy = qr_posy;
    }

    public void setQr_url(String qr_url) {
        this.qr_url = qr_url;
    }

    public void setQr_width(int qr_width) {
        this.qr_width = qr_width;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }
}
