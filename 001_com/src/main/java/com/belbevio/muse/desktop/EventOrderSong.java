package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Media;

/**
 * EventBus event: a song is to be ordered, on top or at the end, with or without the licence checks.
 */
public class EventOrderSong {
    private final Media media;
    private final boolean top;
    private final boolean needCheck;
    private final boolean needLocalCheck;

    public EventOrderSong(Media media, boolean top, boolean needCheck, boolean needLocalCheck) {
        this.media = media;
        this.top = top;
        this.needCheck = needCheck;
        this.needLocalCheck = needLocalCheck;
    }

    public Media getMedia() {
        return media;
    }

    public boolean isTop() {
        return top;
    }

    public boolean needCheck() {
        return needCheck;
    }

    public boolean needLocalCheck() {
        return needLocalCheck;
    }
}
