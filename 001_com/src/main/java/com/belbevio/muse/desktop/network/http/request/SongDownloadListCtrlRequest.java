/*
 * Applies one ctl code to a list of media, each given by id and type.
 */
package com.belbevio.muse.desktop.network.http.request;

import java.util.ArrayList;
import java.util.List;

public class SongDownloadListCtrlRequest {
    /**
     * Starts as an empty list so callers can add entries without a null check.
     */
    public List<DownloadMedia> medias = new ArrayList<>();
    public int ctl;

    public static class DownloadMedia {
        public String media_id;
        public int media_type;
    }
}
