/*
 * Carries the SongComment list; isEmpty is true for both a null and an empty list, while
 * getComments returns the field as it is.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.SongComment;
import java.util.List;

public class GetSongCommentsResponse extends BaseResponse {
    private List<SongComment> comments;

    public List<SongComment> getComments() {
        return comments;
    }

    public boolean isEmpty() {
        return comments == null || comments.isEmpty();
    }
}
