/*
 * Holds a list of PlaylistAdvert entries; getList returns null when none was set, since no default
 * list is created.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.PlaylistAdvert;
import java.util.List;

public class GetPlaylistAdvertResponse extends BaseResponse {
    private List<PlaylistAdvert> list;

    public List<PlaylistAdvert> getList() {
        return list;
    }

    public void setList(List<PlaylistAdvert> list) {
        this.list = list;
    }
}
