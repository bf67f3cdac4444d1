/*
 * Retrofit interface: one POST to MusicService.aspx returning rule info as an Observable.
 */
package com.pelmezo.ktv.player.helper;

import io.reactivex.Observable;
import retrofit2.http.POST;

public interface LyricsHttpService {
    @POST("MusicService.aspx")
    Observable<LyricRuleInfo> loadRules();
}
