/*
 * Holds two pairs of int playback settings, one pair for pub play and one for ordered songs, along
 * with the integer codes declared as constants.
 */
package com.belbevio.muse.desktop.common.bean;

import com.belbevio.muse.desktop.FeatureFlags;

public class OriginAccompConf {
    /**
     * The PUB_PLAY_* and ORDER_SONG_* sets reuse the same values 0, 1 and 2. A stored int alone
     * therefore doesn't say which set it came from.
     */
    public static final int PUB_PLAY_FOLLOW_PRE_SONG = 0;
    public static final int PUB_PLAY_FOLLOW_PRE_PUB_PLAY = 1;
    public static final int PUB_PLAY_FIX_ORIGIN_ACCOMP = 2;

    public static final int ORDER_SONG_FOLLOW_PRE_SONG = 0;
    public static final int ORDER_SONG_FOLLOW_PRE_ORDER_SONG = 1;
    public static final int ORDER_SONG_FIX_ORIGIN_ACCOMP = 2;

    public static final int ORIGIN = 1;
    public static final int ACCOMP = 2;

    /**
     * Initial values are copied from FeatureFlags.songConfig.audio when each instance is built.
     * Because they are ints, later flag changes don't reach an existing instance.
     */
    public int pub_play_origin_accomp = FeatureFlags.songConfig.audio.pubPlayOriginAccomp;
    public int pub_play_switch_origin_accomp_type = FeatureFlags.songConfig.audio.pubPlaySwitchOriginAccompType;

    public int order_song_origin_accomp = FeatureFlags.songConfig.audio.orderSongOriginAccomp;
    public int order_song_switch_origin_accomp_type = FeatureFlags.songConfig.audio.orderSongSwitchOriginAccompType;
}
