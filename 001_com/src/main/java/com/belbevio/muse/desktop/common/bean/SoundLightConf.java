/*
 * Holds a max volume and mi_volume, both -1 until set, plus an int that turns auto sound light on
 * only when it is 0.
 */
package com.belbevio.muse.desktop.common.bean;

// 音效灯配置（声音调节）
public class SoundLightConf {
    private int max_volume = -1;
    private int mi_volume = -1;
    private int disable_auto_light_sound;

    public void setMaxVolume(int volume) {
        this.max_volume = volume;
    }

    public void setMiVolume(int volume) {
        this.mi_volume = volume;
    }

    public void setDisableAutoLightSound(int sound_value) {
        this.disable_auto_light_sound = sound_value;

    }

    /**
     * Any value but 0, e.g. 1, hides the auto sound light; the default 0 shows it.
     */
    public boolean isShowAutoSoundLight() {
        return disable_auto_light_sound == 0;
    }

    public int getMaxVolume() {
        return this.max_volume;
    }

    public int getMiVolume() {
        return this.mi_volume;
    }
}
