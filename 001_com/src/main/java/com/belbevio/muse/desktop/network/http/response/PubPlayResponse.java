/*
 * Holds a list of PubPlay entries; getList returns null unless set, and setList swaps the
 * reference.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.media.PubPlay;
import java.util.List;

public class PubPlayResponse extends BaseResponse {
    private List<PubPlay> list;

    public List<PubPlay> getList() {
        return list;
    }

    public void setList(List<PubPlay> list) {
        this.list = list;
    }
}
