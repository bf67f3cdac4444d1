/*
 * Declares two Retrofit POST endpoints, a song URL lookup taking GetSongUrlRequest and a health
 * probe, each an Observable that sends on subscription.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.belbevio.muse.desktop.network.http.request.GetSongUrlRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.GetSongUrlResponse;

interface SongUrlApi {
    @POST(value = "/api/v1/song/url/get")
    Observable<GetSongUrlResponse> getSongUrl(@Body GetSongUrlRequest request);

    /**
     * A POST under /api/v1/healthy, unlike PubApi's GET on /health.
     */
    @POST(value = "/api/v1/healthy")
    Observable<BaseResponse> checkHealthy();
}
