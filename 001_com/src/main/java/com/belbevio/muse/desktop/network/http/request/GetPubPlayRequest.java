/*
 * Holds a page index and page count, both fixed by the constructor.
 */
package com.belbevio.muse.desktop.network.http.request;

public class GetPubPlayRequest {
    private int page_index;
    private int page_count;

    public GetPubPlayRequest(int page_index, int page_count) {
        this.page_index = page_index;
        this.page_count = page_count;
    }
}
