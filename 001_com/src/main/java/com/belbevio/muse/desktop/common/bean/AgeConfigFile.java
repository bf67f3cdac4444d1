/*
 * Pairs a path with an md5 string; an entry counts as empty when its path is null or "".
 */
package com.belbevio.muse.desktop.common.bean;

import android.text.TextUtils;

public class AgeConfigFile {

    private String path;
    private String md5;

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return path;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(path);
    }
}
