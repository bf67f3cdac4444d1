/*
 * Pub play and order song volumes and switch types, taken from FeatureFlags when each instance is
 * created. The constants give names to the values 0, 1 and 2 for the two switch type fields.
 */
package com.belbevio.muse.desktop.common.bean;

import com.belbevio.muse.desktop.FeatureFlags;

// 公播点歌音量配置
public class VolumeConf {
    public int pub_play_volume = FeatureFlags.songConfig.audio.pubPlayVolume;
    public int pub_play_switch_volume_type = FeatureFlags.songConfig.audio.pubPlaySwitchVolumeType;
    public int order_song_volume = FeatureFlags.songConfig.audio.orderSongVolume;
    public int order_song_switch_volume_type = FeatureFlags.songConfig.audio.orderSongSwitchVolumeType;

    /**
     * The pub play and order song sets use the same numbers, 0, 1 and 2, under separate names.
     */
    public static final int PUB_PLAY_FOLLOW_PRE_SONG = 0;
    public static final int PUB_PLAY_FOLLOW_PRE_PUB_PLAY = 1;
    public static final int PUB_PLAY_FIX_VOLUME = 2;
    public static final int ORDER_SONG_FOLLOW_PRE_SONG = 0;
    public static final int ORDER_SONG_FOLLOW_PRE_ORDER_SONG = 1;
    public static final int ORDER_SONG_FIX_VOLUME = 2;
}
