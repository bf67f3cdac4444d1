package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.network.http.response.BaseResponse;

/**
 * EventBus event: the answer to a song download request.
 */
public class EventSongDownloadResult {
    private final BaseResponse response;

    public EventSongDownloadResult(BaseResponse response) {
        this.response = response;
    }

    public BaseResponse getResponse() {
        return response;
    }
}
