package com.belbevio.muse.desktop.common.bean;

/**
 * Provisional (network part): an incremental (patch) package of an apk, from apk_vc to the package vc.
 */
public class Patch {
    private int apk_vc;
    private String url;
    private String md5;

    public int getApkVc() {
        return apk_vc;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public boolean isEmpty() {
        return url == null || url.isEmpty();
    }
}
