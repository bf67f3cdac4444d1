/*
 * Plain public fields hold the progress, status, file locations, size, speed, source URL and error
 * code with its detail, plus extra string arguments.
 */
package com.belbevio.muse.desktop.network.httpserver.request;

import java.util.List;

/**
 * Download progress the song server posts for one media.
 */
public class SongDownloadUpdateRequest {
    public String media_id;
    public int progress;
    public int download_status;
    public String file_path;
    public String file_name;
    public String liu_shui_ying_path;
    public String lyric_path;
    /**
     * Size and speed are kept as strings, so any arithmetic on them needs parsing first.
     */
    public String full_size;
    public String download_speed;
    public String download_url;
    public int errcode;
    public String errdetail;
    public List<String> args;
}
