package com.pelmezo.android.stb.util.model;

/**
 * Parameters of one song download. It travels as JSON through the download-info request and is read
 * back when the info arrives, so its fields stay plain public values.
 */
public class DownloadBean {
    /** Set by the downloader; the key under which a download can be stopped. */
    public long id;
    public String songNo;
    public String songName;
    public String downloadDir;
    /** Bytes per second, 0 for no limit. */
    public int speedLimitSecond;
    /** Decrypt blocks per read, 0 for the default. */
    public int bufferCount;
}
