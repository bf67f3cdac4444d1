package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import com.belbevio.muse.desktop.network.http.request.GetSongUrlRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.GetSongUrlResponse;

/**
 * Song URL lookup. Its health path is /api/v1/healthy, not the /health used by PubApi.
 */
interface SongUrlApi {
    @ApiPost(value = "/api/v1/song/url/get")
    Observable<GetSongUrlResponse> getSongUrl(@RequestBody2 GetSongUrlRequest request);

    @ApiPost(value = "/api/v1/healthy")
    Observable<BaseResponse> checkHealthy();
}
