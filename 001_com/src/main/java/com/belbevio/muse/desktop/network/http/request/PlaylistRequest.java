/*
 * Builds a paged playlist query: the Builder collects optional search params with a page index and
 * count, and create copies them into a new request.
 */
package com.belbevio.muse.desktop.network.http.request;

import com.belbevio.muse.desktop.common.bean.PlaylistSearchParams;

public class PlaylistRequest {
    private String keyword;
    private int keyword_type;
    private int page_index;
    private int page_count;
    private int type;

    public String getKeyword() {
        return keyword;
    }

    /**
     * Only the keyword can be changed after create; the other fields keep their built values.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public static class Builder {
        private PlaylistSearchParams searchParams;
        private int pageIndex;
        private int pageCount;

        public Builder searchParams(PlaylistSearchParams searchParams) {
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
         * Each call makes a new request, so one Builder can give several; for example,
         * pageIndex(2).pageCount(20) with no params gives page_index 2 and page_count 20.
         */
        public PlaylistRequest create() {
            PlaylistRequest request = new PlaylistRequest();
            request.page_index = pageIndex;
            request.page_count = pageCount;
            // Without search params, keyword stays null and keyword_type and type stay 0, so only
            // the paging is set.
            if (searchParams != null) {
                request.keyword = searchParams.getKeyword();
                request.keyword_type = searchParams.getKeywordType();
                request.type = searchParams.getType();
            }
            return request;
        }
    }
}
