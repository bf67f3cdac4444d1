package com.belbevio.muse.desktop.common.bean;

/**
 * Part of a bean the server sends. Provisional: only what DesktopDataStore's beans need.
 */
public class TsMobileQrcodeBg {
    public String bg;
    public String path;
    public int bg_width;
    public int bg_height;
    public int qr_posx;
    public int qr_posy;
    public int qr_width;
    public int qr_height;
    public int show_time;
    public transient android.graphics.Bitmap bitmap;
}
