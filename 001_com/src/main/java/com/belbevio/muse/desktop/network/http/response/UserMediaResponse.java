/*
 * Holds a user media record in a public field and a private needDownload flag. The flag is read
 * and changed only through its accessor pair.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.UserMedia;

public class UserMediaResponse extends BaseResponse {
    public UserMedia user_media;
    private boolean needDownload;

    public boolean isNeedDownload() {
        return needDownload;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }
}
