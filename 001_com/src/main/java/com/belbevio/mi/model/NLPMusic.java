/*
 * Holds a song's name and singer as plain mutable strings; unset fields read as null.
 */
package com.belbevio.mi.model;

/** A song the NLP answer names. */
public class NLPMusic {
    private String songName;
    private String singerName;

    public String getSongName() { return songName; }
    public void setSongName(String songName) { this.songName = songName; }
    public String getSingerName() { return singerName; }
    public void setSingerName(String singerName) { this.singerName = singerName; }
}
