package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.media.Song;
import java.util.List;

/**
 * One page of songs: the page, the total count, the initials (chars) that can still follow the keyword.
 */
public class SongListResponse extends BaseResponse {
    private List<Song> list;
    private int total;
    private List<String> chars;
    private String lang;

    public List<Song> getList() {
        return list;
    }

    public void setList(List<Song> list) {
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

    public String getLang() {
        return lang;
    }
}
