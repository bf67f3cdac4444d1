package com.belbevio.muse.desktop.common.bean;

/** An incremental upgrade package of an app: the installed version it applies to and its URL. */
public class Patch {
    private int apkVc;
    private String url;
    private String md5;

    public boolean isEmpty() {
        return url == null || url.isEmpty();
    }

    public int getApkVc() { return apkVc; }
    public void setApkVc(int apkVc) { this.apkVc = apkVc; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
}
