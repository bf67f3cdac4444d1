/*
 * Builds one paged song query from a SongSearchParams plus a page index and count. The Builder
 * keeps its inputs, and each create call makes a fresh request that copies every search field from
 * the params as they are at that moment. Only keyword has a getter and setter; the other fields
 * are private and are set only by the Builder.
 */
package com.belbevio.muse.desktop.network.http.request;

import com.belbevio.muse.desktop.common.bean.SongSearchParams;
import java.util.List;

/**
 * Recently sung songs (the recent_day window of the search params).
 */
public class SongClickRequest {
    private String keyword;
    private int keyword_type;
    private int page_index;
    private int page_count;
    private List<String> tags;
    private int search_type;
    private String album_id;
    private String playlist_id;
    private String singer_id;
    private String lang;
    private int name_len;
    private int sort_type;
    private int playlist_rank_type;
    /**
     * Stays -1 when no search params are given; otherwise create overwrites it with getRecentDay.
     */
    private int recent_day = -1;
    private String playlist_advert_id;
    private String source;

    public String getKeyword() {
        return keyword;
    }

    /**
     * Overrides the keyword taken from the search params, after create has run.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public static class Builder {
        private SongSearchParams searchParams;
        private int pageIndex;
        private int pageCount;

        public Builder searchParams(SongSearchParams searchParams) {
            this.searchParams = searchParams;
            return this;
        }

        public Builder pageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        public Builder pageCount(int pageCount) {
            this.pageCount = pageCount;
            return this;
        }

        /**
         * Each call allocates a new request, so requests from one Builder share no request object;
         * paging is copied before the null check so it is set even without params.
         */
        public SongClickRequest create() {
            SongClickRequest request = new SongClickRequest();
            request.page_index = pageIndex;
            request.page_count = pageCount;
            // With null params, keyword, tags and the ids stay null, the other ints stay zero and
            // recent_day stays -1.
            if (searchParams != null) {
                request.keyword = searchParams.getKeyword();
                request.keyword_type = searchParams.getKeywordType();
                request.tags = searchParams.getTags();
                // search_type is read from a public field of SongSearchParams, not through a
                // getter like the others.
                request.search_type = searchParams.search_type;
                request.album_id = searchParams.getAlbumId();
                request.playlist_id = searchParams.getPlaylistId();
                request.singer_id = searchParams.getSingerId();
                request.lang = searchParams.getLang();
                request.name_len = searchParams.getNameLen();
                request.sort_type = searchParams.getSortType();
                request.playlist_rank_type = searchParams.getPlaylistRankType();
                request.recent_day = searchParams.getRecentDay();
                request.playlist_advert_id = searchParams.getPlaylistAdvertId();
                request.source = searchParams.getSource();
            }
            return request;
        }
    }
}
