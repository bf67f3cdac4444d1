/*
 * Mutable record of the current item's id, progress text and speed; clear resets all three to "".
 */
package com.belbevio.muse.desktop.common.bean;

import android.text.TextUtils;

public class DownloadingInfo {

    /**
     * 当前正在下载的影片id
     */
    public String mediaId = "";

    /**
     * 下载信息
     */
    public String infoAndProgress = "";

    public String speed = "";

    public void clear() {
        mediaId = "";
        infoAndProgress = "";
        speed = "";
    }

    /**
     * mediaId is ignored, so a set id with empty progress and speed still counts as empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(infoAndProgress) && TextUtils.isEmpty(speed);
    }

}
