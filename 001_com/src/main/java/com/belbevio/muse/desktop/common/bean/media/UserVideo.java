/*
 * UserVideo is a user video item, media type 4, that keeps its local path in file_path, so
 * getPath, setPath and isInCloud all use that field instead of Song's path.
 */
package com.belbevio.muse.desktop.common.bean.media;

import android.text.TextUtils;

public class UserVideo extends Song {
    public long duration;
    public long size;
    public String file_path;

    @Override
    public int getMediaType() {
        return 4;
    }

    @Override
    public String getPath() {
        return file_path;
    }

    @Override
    public void setPath(String localPath) {
        file_path = localPath;
    }

    @Override
    public boolean isInCloud() {
        return TextUtils.isEmpty(file_path);
    }
}
