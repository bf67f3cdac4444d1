package com.belbevio.muse.desktop.common.bean;

/**
 * The QR code a phone scans to order songs for this room: its text, and whether it is the box
 * vendor's (TS) code, which is drawn on its own background.
 */
public class MobileQrcode {
    public String qrcode;
    private boolean tsMobileQrcode;

    public boolean isTsMobileQrcode() {
        return tsMobileQrcode;
    }
}
