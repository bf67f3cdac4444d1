package com.belbevio.muse.desktop.common.bean;

/**
 * Provisional (network part): where the pay QR code sits on its background image.
 */
public class CavcaQrcodeBg {
    public String bg_img_url;
    public int x;
    public int y;
    public int width;
    public int height;
    public int base_x;
    public int base_y;
    public int base_width;
    public int base_height;
}
