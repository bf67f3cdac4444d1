package com.belbevio.muse.desktop.common.bean;

/**
 * A title a phone user gave the song that is playing (a dedication): the song, the message, and
 * who sent it. titled is 1 once the song has such a title.
 */
public class SongTitle {
    public String song_id;
    public String song_name;
    public String song_singers;
    public String message;
    public String nickname;
    public String headimgurl;
    public String unionid;
    private int titled;

    public void setTitled(int titled) {
        this.titled = titled;
    }
}
