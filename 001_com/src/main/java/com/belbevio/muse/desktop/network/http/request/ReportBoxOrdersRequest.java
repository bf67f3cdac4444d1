/*
 * Holds a list of media with an int type; both fields are public and also have setters.
 */
package com.belbevio.muse.desktop.network.http.request;

import com.belbevio.muse.desktop.common.bean.media.Media;
import java.util.List;

public class ReportBoxOrdersRequest {
    public List<Media> list;
    public int type;

    public void setList(List<Media> list) {
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }
}
