/*
 * Holds one song's name, number and singer name as strings, with getters, setters and a toString
 * that prints all three.
 */
package com.pelmezo.ktv.player.vod;

public class MediaSongInfo {
    /**
     * 歌名
     */
    private String  musicname;
    /**
     * 歌号
     */
    private String musicno;
    /**
     * 歌手名
     */
    private String singername;

    public String getMusicname() {
        return musicname;
    }

    public String getMusicno() {
        return musicno;
    }

    public String getSingername() {
        return singername;
    }

    public void setMusicname(String musicname) {
        this.musicname = musicname;
    }

    public void setMusicno(String musicno) {
        this.musicno = musicno;
    }

    public void setSingername(String singername) {
        this.singername = singername;
    }

    /**
     * Null fields print as the text null inside the quotes, e.g. musicname='null'.
     */
    @Override
    public String toString() {
        return "MediaSongInfo{" +
                "musicname='" + musicname + '\'' +
                ", musicno='" + musicno + '\'' +
                ", singername='" + singername + '\'' +
                '}';
    }
}
