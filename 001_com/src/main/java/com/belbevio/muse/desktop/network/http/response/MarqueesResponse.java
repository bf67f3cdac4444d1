/*
 * Holds a list of Marquee entries; getList returns null when nothing set it, and setList replaces
 * the reference.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.Marquee;
import java.util.List;

public class MarqueesResponse extends BaseResponse {
    private List<Marquee> list;

    public List<Marquee> getList() {
        return list;
    }

    public void setList(List<Marquee> list) {
        this.list = list;
    }
}
