/*
 * Mutable table broadcast settings: an enable flag, off by default, a TTS flag, on by default, and
 * a TTS volume, 85 by default. The no-arg constructor keeps these defaults and the three-arg one
 * sets all of them.
 */
package com.belbevio.muse.desktop.common.bean;

public class TableBroadcastConfig {
    private boolean isEnable = false;
    private boolean enableTts = true;
    private int ttsVolume = 85;

    public TableBroadcastConfig(){

    }

    public TableBroadcastConfig(boolean isEnable ,boolean enableTts,int ttsVolume){
        this.isEnable = isEnable;
        this.enableTts = enableTts;
        this.ttsVolume = ttsVolume;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        this.isEnable = enable;
    }

    public boolean isEnableTts() {
        return enableTts;
    }

    public void setEnableTts(boolean enableTts) {
        this.enableTts = enableTts;
    }

    public int getTtsVolume() {
        return ttsVolume;
    }

    public void setTtsVolume(int ttsVolume) {
        this.ttsVolume = ttsVolume;
    }
}
