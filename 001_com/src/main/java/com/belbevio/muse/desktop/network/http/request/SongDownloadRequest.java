/*
 * Describes a song download; only media_id is private and fixed by the constructor, while the rest
 * are public fields the caller fills in.
 */
package com.belbevio.muse.desktop.network.http.request;

import java.util.List;

public class SongDownloadRequest {
    private String media_id;
    public int is_top;
    public int media_type;
    public String file_key;
    public String lyric_key;
    public String media_name;
    public List<String> singers;
    public String unionid;
    public String mv;
    public long download_at;

    public SongDownloadRequest(String media_id) {
        this.media_id = media_id;
    }
}
