/*
 * Holds a QR code, an order number, two background images and two counters, remind and expires_in,
 * which are compared against each other.
 */
package com.belbevio.muse.desktop.common.bean;

public class CavcaOrder {

    private CavcaQrcodeBg full_bg;
    private CavcaQrcodeBg renew_bg;

    private String qrcode;
    private String new_no;
    private int remind;
    private int expires_in;

    public int getExpiresIn() {
        return expires_in;
    }

    public CavcaQrcodeBg getFullBg() {
        return full_bg;
    }

    public String getNo() {
        return new_no;
    }

    public String getQrcode() {
        return qrcode;
    }

    public int getRemind() {
        return remind;
    }

    public CavcaQrcodeBg getRenewBg() {
        return renew_bg;
    }

    /**
     * Expired only when expires_in is exactly 0; a negative value is not treated as expired.
     */
    public boolean isExpires() {
        return expires_in == 0;
    }

    /**
     * True when remind exceeds expires_in: remind 60 with expires_in 30 gives true, and 30 with 30
     * gives false.
     */
    public boolean needRemind() {
        return remind > expires_in;
    }
}
