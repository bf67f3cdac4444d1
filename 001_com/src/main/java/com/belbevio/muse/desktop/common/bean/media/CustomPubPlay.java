package com.belbevio.muse.desktop.common.bean.media;

/**
 * Provisional (network part): a song the venue added to its own public-play list.
 */
public class CustomPubPlay extends Song {
    public String song_id;
    private int is_default;

    public boolean isDefault() {
        return is_default == 1;
    }
}
