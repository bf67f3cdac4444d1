/*
 * Holds a list of Pkg entries; isEmpty treats a null list and an empty one alike, so callers can
 * test it before using getList.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.Pkg;
import java.util.List;

public class GetAppStoreListResponse extends BaseResponse {
    private List<Pkg> list;

    public List<Pkg> getList() {
        return list;
    }

    public void setList(List<Pkg> list) {
        this.list = list;
    }

    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }
}
