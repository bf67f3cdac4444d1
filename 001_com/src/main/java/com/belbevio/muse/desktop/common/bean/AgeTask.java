/*
 * Holds a url, an md5 and a path, each starting as "", so the no-argument constructor yields
 * non-null values.
 */
package com.belbevio.muse.desktop.common.bean;

import android.text.TextUtils;

public class AgeTask {

    private String url = "";
    private String md5 = "";
    private String path = "";

    public AgeTask() {
    }

    public AgeTask(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * setPath can store null, so null is mapped to "" here and callers always get a string.
     */
    public String getPath() {
        return path == null ? "" : path;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Valid only when url is non-null and non-empty; md5 and path are not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

}
