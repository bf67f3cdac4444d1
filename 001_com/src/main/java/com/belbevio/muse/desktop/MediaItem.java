package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;

/**
 * Immutable once built. Any flag the builder never set is false, and a song never set leaves media
 * null.
 */
public class MediaItem {

    private Media media;

    private boolean firstFlag;

    /**
     * The constructor always overwrites this initial false with the builder's value.
     */
    private boolean thirdFlag = false;
    private boolean secondFlag;

    private MediaItem(Builder builder) {
        // A Song is stored as its Media supertype; getMedia returns it as Media.
        this.media = builder.song;
        this.firstFlag = builder.firstFlag;
        this.secondFlag = builder.secondFlag;
        this.thirdFlag = builder.thirdFlag;
    }

    public Media getMedia() {
        return media;
    }

    public boolean isFirstFlag() {
        return firstFlag;
    }

    public boolean isThirdFlag() {
        return thirdFlag;
    }

    public boolean isSecondFlag() {
        return secondFlag;
    }

    /*
     * An item is a request to order its media, as the lists post it when a song is chosen: the
     * third flag puts it at the top of the queue, the first asks for a check before ordering, and
     * the second makes that check the licence check of a cloud song.
     */
    public boolean isTop() {
        return thirdFlag;
    }

    public boolean needCheck() {
        return firstFlag;
    }

    public boolean needLocalCheck() {
        return secondFlag;
    }

    public static class Builder {
        private Song song;

        private boolean firstFlag;

        private boolean thirdFlag;
        private boolean secondFlag;

        public Builder setSong(Song song) {
            this.song = song;
            return this;
        }

        public Builder setFirstFlag(boolean flag) {
            this.firstFlag = flag;
            return this;
        }

        /**
         * Copies the builder's current values. Changing the builder afterwards does not affect
         * items already built.
         */
        public MediaItem build() {
            return new MediaItem(this);
        }

        public Builder setSecondFlag(boolean flag) {
            this.secondFlag = flag;
            return this;
        }

        public Builder setThirdFlag(boolean flag) {
            this.thirdFlag = flag;
            return this;
        }
    }


}
