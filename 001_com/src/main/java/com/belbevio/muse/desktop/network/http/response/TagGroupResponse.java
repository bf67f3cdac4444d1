/*
 * Wraps a list of tag groups from a reply, readable only through getList.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.TagGroup;
import java.util.List;

public class TagGroupResponse extends BaseResponse {
    private List<TagGroup> list;

    public List<TagGroup> getList() {
        return list;
    }
}
