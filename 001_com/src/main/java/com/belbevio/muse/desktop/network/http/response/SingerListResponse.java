/*
 * Holds one page of Singer entries plus a total, a chars list, and area and type strings. Only
 * list and total have setters; total is its own field, so it can differ from the list size.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.Singer;
import java.util.List;

public class SingerListResponse extends BaseResponse {
    private List<Singer> list;
    private int total;
    private List<String> chars;
    /**
     * area and type have only getters and stay null unless filled.
     */
    private String area;
    private String type;

    public List<Singer> getList() {
        return list;
    }

    public void setList(List<Singer> list) {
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

    public String getArea() {
        return area;
    }

    public String getType() {
        return type;
    }
}
