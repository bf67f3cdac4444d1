package com.belbevio.muse.desktop.network.http.response;

import java.util.List;

/**
 * Holds a list of language source strings from a reply, readable only through getList.
 */
public class SongLangSourceResponse extends BaseResponse {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
