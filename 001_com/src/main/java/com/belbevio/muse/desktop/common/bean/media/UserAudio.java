/*
 * UserAudio is a user audio item, media type 3, that keeps its local file and lyric paths in its
 * own fields, so getPath, setPath, isInCloud and the lyric accessors all use file_path and
 * lyric_path instead of Song's path.
 */
package com.belbevio.muse.desktop.common.bean.media;

import android.text.TextUtils;

public class UserAudio extends Song {
    public String file_key;
    public String lyric_key;

    public String file_path;
    public String lyric_path;

    @Override
    public int getMediaType() {
        return 3;
    }

    @Override
    public String getLyricPath() {
        return lyric_path;
    }

    @Override
    public String getPath() {
        return file_path;
    }

    @Override
    public boolean isInCloud() {
        return TextUtils.isEmpty(file_path);
    }

    @Override
    public void setLyricPath(String lyricPath) {
        lyric_path = lyricPath;
    }

    @Override
    public void setPath(String localPath) {
        file_path = localPath;
    }
}
