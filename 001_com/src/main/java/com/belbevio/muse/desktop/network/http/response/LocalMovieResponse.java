/*
 * Adds a LocalMovie and a needDownload flag; only needDownload has a setter, so other code can
 * change it while local_movie has just a getter.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.media.LocalMovie;

public class LocalMovieResponse extends BaseResponse {
    private LocalMovie local_movie;
    private boolean needDownload;

    public LocalMovie getLocalMovie() {
        return local_movie;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }
}
