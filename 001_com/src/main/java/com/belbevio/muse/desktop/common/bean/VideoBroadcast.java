/*
 * Holds one video broadcast's id, name and url, all read-only, plus a playing flag that callers
 * change with setPlaying while the other fields stay fixed.
 */
package com.belbevio.muse.desktop.common.bean;

/**
 * Provisional (network part).
 */
public class VideoBroadcast {
    private String id;
    private String name;
    private String url;
    private boolean playing;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
