/*
 * UserMv is a user music video item, media type 5, whose download URL comes from its own mv_url
 * field, which starts empty.
 */
package com.belbevio.muse.desktop.common.bean.media;

import com.belbevio.muse.desktop.common.bean.Singer;

import java.util.ArrayList;
import java.util.List;

public class UserMv extends Song {
    public String mv;
    public String mv_url;

    public UserMv() {
        mv = "";
        mv_url = "";
    }

    @Override
    public int getMediaType() {
        return 5;
    }

    /**
     * Returns a new list of singer names in list order, and an empty list when there are no
     * singers.
     */
    public List<String> getUserMvSingers() {
        List<String> result = new ArrayList<>();
        for (Singer s : getSingers()) {
            result.add(s.getName());
        }
        return result;
    }

    @Override
    public String getDownloadUrl() {
        return mv_url;
    }
}
