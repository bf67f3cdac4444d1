/*
 * Gathers an AI song search query from tid, singer and song names, a search type and paging, each
 * set by its own setter. There are no getters, so the private fields can only be read inside this
 * class or by reflection.
 */
package com.belbevio.muse.desktop.network.http.request;

public class SongAiSearchRequest {
    private String tid;
    private String singer_name;
    private String song_name;
    private int search_type;
    private int page_index;
    private int page_count;

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setSingerName(String singer_name) {
        this.singer_name = singer_name;
    }

    public void setSongName(String song_name) {
        this.song_name = song_name;
    }

    public void setSearchType(int search_type) {
        this.search_type = search_type;
    }

    /**
     * page_index and page_count stay zero when their setters are never called.
     */
    public void setPageIndex(int page_index) {
        this.page_index = page_index;
    }

    public void setPageCount(int page_count) {
        this.page_count = page_count;
    }
}
