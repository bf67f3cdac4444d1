/*
 * Holds one parsed voice answer as a mutable bean. Every getter and setter passes its value
 * straight through with no checks, so nulls, empty lists and out-of-range ints are kept as given.
 */
package com.belbevio.mi.model;

import java.util.List;

/**
 * A voice command as the app acts on it: the recognised query, what to say and show, and the action
 * with its arguments. Type 0 plain reply, 1 internal action, 2 URI action, 3 platform action.
 */
public class MiAnswer {
    /**
     * Nothing enforces the 0 to 3 range, and an answer whose type was never set reads as 0.
     */
    private int type;
    private String query;
    /**
     * The spoken and displayed text are set independently; either may be null while the other is
     * filled.
     */
    private String toSpeak;
    private String toDisplay;
    private String domain;
    private String action;
    private String singerName;
    private String songName;
    /**
     * Stored and returned by reference, so a caller that edits the list from getMusics changes
     * this answer too.
     */
    private List<NLPMusic> musics;
    /**
     * volume and count read as 0 when never set.
     */
    private int volume;
    private int count;
    private String serviceType;
    private String mediaUrl;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getQuery() { return query; }
    public void setQuery(String query) { this.query = query; }
    public String getToSpeak() { return toSpeak; }
    public void setToSpeak(String toSpeak) { this.toSpeak = toSpeak; }
    public String getToDisplay() { return toDisplay; }
    public void setToDisplay(String toDisplay) { this.toDisplay = toDisplay; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public String getSingerName() { return singerName; }
    public void setSingerName(String singerName) { this.singerName = singerName; }
    public String getSongName() { return songName; }
    public void setSongName(String songName) { this.songName = songName; }
    public List<NLPMusic> getMusics() { return musics; }
    public void setMusics(List<NLPMusic> musics) { this.musics = musics; }
    public int getVolume() { return volume; }
    public void setVolume(int volume) { this.volume = volume; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getServiceType() { return serviceType; }
    public void setServiceType(String serviceType) { this.serviceType = serviceType; }
    public String getMediaUrl() { return mediaUrl; }
    public void setMediaUrl(String mediaUrl) { this.mediaUrl = mediaUrl; }
}
