/*
 * Holds one song request: a title, a singer, an optional id and two flags. It is filled through
 * one of the constructors or the setters, and read back through the getters.
 */
package com.belbevio.muse.common.bean.ai;

import android.text.TextUtils;

public class AiSong {
    private String id;
    private String song;
    private String singer;
    private boolean needPinyin;
    /**
     * Starts false; only the four-argument constructor or setIsUriCall changes it.
     */
    private boolean isUriCall = false;

    public AiSong() {
    }

    public AiSong(String song, String singer, String id) {
        this.song = song;
        this.singer = singer;
        this.id = id;
    }

    /**
     * The id stays null with this constructor and with the three-argument boolean form below.
     */
    public AiSong(String song, String singer, boolean needPinyin) {
        this.song = song;
        this.singer = singer;
        this.needPinyin = needPinyin;
    }

    public AiSong(String song, String singer, boolean needPinyin, boolean isUriCall) {
        this.song = song;
        this.singer = singer;
        this.needPinyin = needPinyin;
        this.isUriCall = isUriCall;
    }

    public String getId() {
        return id;
    }

    public String getSinger() {
        return singer;
    }

    public String getSong() {
        return song;
    }

    /**
     * True only when both title and singer are null or empty. A request with only a singer, e.g.
     * song "" and singer "X", is not empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(song) && TextUtils.isEmpty(singer);
    }

    public boolean isUriCall() {
        return isUriCall;
    }

    public boolean needPinyin() {
        return needPinyin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsUriCall(boolean isUriCall) {
        this.isUriCall = isUriCall;
    }

    public void setNeedPinyin(boolean needPinyin) {
        this.needPinyin = needPinyin;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSong(String song) {
        this.song = song;
    }
}
