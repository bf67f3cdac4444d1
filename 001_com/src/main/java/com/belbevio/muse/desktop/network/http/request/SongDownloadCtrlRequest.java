/*
 * Carries a media id and type with a ctl code; all three fields are public.
 */
package com.belbevio.muse.desktop.network.http.request;

public class SongDownloadCtrlRequest {
    public String media_id;
    public int media_type;
    public int ctl;
}
