/*
 * Adds a public list of Song, null unless set.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.media.Song;
import java.util.List;

public class PubPlaySongsResponse extends BaseResponse {
    public List<Song> list;
}
