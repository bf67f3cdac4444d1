/*
 * Holds a list of Song entries; getList may return null, as the field has no default.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.media.Song;
import java.util.List;

public class GetPlaylistAdvertSongResponse extends BaseResponse {
    private List<Song> list;

    public List<Song> getList() {
        return list;
    }

    public void setList(List<Song> list) {
        this.list = list;
    }
}
