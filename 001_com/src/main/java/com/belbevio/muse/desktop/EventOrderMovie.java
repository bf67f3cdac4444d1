package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Media;

/**
 * EventBus event: a movie is to be ordered (or played at once when nothing plays).
 */
public class EventOrderMovie {
    private final Media media;

    public EventOrderMovie(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }
}
