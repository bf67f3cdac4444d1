package com.belbevio.muse.desktop.common.bean;

/**
 * One picture of a playlist advert: its path on the CDN and the MD5 of the file.
 */
public class PlaylistAdvertImage {
    private String image;
    private String image_md5;

    public String getImage() {
        return image;
    }

    public String getImageMd5() {
        return image_md5;
    }
}
