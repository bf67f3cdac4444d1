/*
 * Holds one parsed spoken answer: an action string plus the singer, song, volume, display text and
 * list index that go with it, and a flag for URI calls. Setters fill it in. Callers then read it
 * through getters and a few checks: whether the action is one of a fixed local set, whether the
 * index is in range, and whether any action was set.
 */
package com.belbevio.muse.ifly.bean;

import android.text.TextUtils;

public class AiuiAnswer {

    private String action;
    private String singer;
    private String song;

    private int volume = 0;

    private String toDisplay;

    private int index = 0;
    private boolean isUriCall = false;

    public String getAction() {
        return action;
    }

    /**
     * True only when the action matches one of thirteen fixed strings. Because equals is called on
     * each literal, a null action gives false rather than throwing.
     */
    public boolean isOffline() {
        return "open_recent".equals(action)
                || "open_fav".equals(action)
                || "open_sang".equals(action)
                || "open_ordered".equals(action)
                || "enter_full_screen".equals(action)
                || "exit_full_screen".equals(action)
                || "prev_page".equals(action)
                || "next_page".equals(action)
                || "select_item".equals(action)
                || "close_page".equals(action)
                || "volume_up".equals(action)
                || "volume_down".equals(action)
                || "recovery".equals(action);
    }

    public String getSinger() {
        return singer;
    }

    public String getSong() {
        return song;
    }

    public String getToDisplay() {
        return toDisplay;
    }

    public int getVolume() {
        return volume;
    }

    public int getIndex() {
        return index;
    }

    public boolean isUriCall() {
        return isUriCall;
    }

    public void setIsUriCall(boolean uriCall) {
        isUriCall = uriCall;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public void setToDisplay(String toDisplay) {
        this.toDisplay = toDisplay;
    }

    /**
     * Accepts 1 to 9 inclusive, so the default index of 0 counts as not set.
     */
    public boolean isValidIndex() {
        return index >= 1 && index <= 9;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * For example, 0.357 becomes 35 after truncation. Exactly 1.0 is not a fraction and stays 1,
     * not 100, and 45.9 truncates to 45.
     */
    public void setVolume(double volume) {
        // values strictly between 0 and 1 are fractions and become percentages
        if (volume > 0 && volume < 1) {
            this.volume = (int) (volume * 100);
        } else {
            this.volume = (int) volume;
        }
    }

    /**
     * A null or empty action both count as empty, whatever the other fields hold.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(action);
    }

}
