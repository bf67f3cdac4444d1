/*
 * Pairs a returned song with a needDownload flag. Only the flag has a setter, so it can be changed
 * after the reply is built, while the song stays read-only.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.media.Song;

public class SongResponse extends BaseResponse {
    private Song song;
    private boolean needDownload;

    public Song getSong() {
        return song;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }
}
