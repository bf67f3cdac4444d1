package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;

import io.reactivex.Observable;

/**
 * Song lists from the song server: search, the default songs and the recommendations, as
 * MediaRepository fetches them. Provisional (playback): only what the playback classes call.
 */
public class SongRepository extends MediaRepository {

    /** Reports an operation on a song (7: it was played) to the song server. */
    public Observable<BaseResponse> addOrder(Media media, int ctl) {
        return sendMediaOp(media, ctl);
    }

    /** Loads the songs of the current language again. */
    public void refreshSongs() {
        refreshLangSongs();
    }
}
