/*
 * Holds one page of Playlist entries with a total and a chars list; list and total have setters
 * and can be replaced, while chars is read-only.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.Playlist;
import java.util.List;

public class PlaylistResponse extends BaseResponse {
    private List<Playlist> list;
    /**
     * total is a field of its own, so it can differ from getList().size().
     */
    private int total;
    private List<String> chars;

    public List<Playlist> getList() {
        return list;
    }

    public void setList(List<Playlist> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<String> getChars() {
        return chars;
    }
}
