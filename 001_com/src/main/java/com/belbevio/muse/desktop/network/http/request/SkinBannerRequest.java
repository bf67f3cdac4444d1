/*
 * Holds a banner width and height; both stay zero until assigned.
 */
package com.belbevio.muse.desktop.network.http.request;

public class SkinBannerRequest {
    public int width;
    public int height;
}
