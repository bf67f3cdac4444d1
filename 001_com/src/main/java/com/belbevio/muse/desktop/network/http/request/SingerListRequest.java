/*
 * Builds a paged singer list query: the Builder gathers optional search params with a page index
 * and count, and create copies them into a new request.
 */
package com.belbevio.muse.desktop.network.http.request;

import com.belbevio.muse.desktop.common.bean.SingerSearchParams;

public class SingerListRequest {
    private String keyword;
    private int keyword_type;
    private int page_index;
    private int page_count;
    private String area;
    private String type;
    private int gcw;

    public String getKeyword() {
        return keyword;
    }

    /**
     * Only the keyword can change after create; the other fields keep their built values.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public static class Builder {
        private SingerSearchParams searchParams;
        private int pageIndex;
        private int pageCount;

        public Builder searchParams(SingerSearchParams searchParams) {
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
         * Each create returns a new request; for example, pageIndex(1).pageCount(30) gives
         * page_index 1 and page_count 30.
         */
        public SingerListRequest create() {
            SingerListRequest request = new SingerListRequest();
            request.page_index = pageIndex;
            request.page_count = pageCount;
            // With no params, keyword, area and type stay null and keyword_type and gcw stay 0, so
            // only the paging is set.
            if (searchParams != null) {
                request.keyword = searchParams.getKeyword();
                request.keyword_type = searchParams.getKeywordType();
                request.area = searchParams.getArea();
                request.type = searchParams.getType();
                request.gcw = searchParams.getGcw();
            }
            return request;
        }
    }
}
