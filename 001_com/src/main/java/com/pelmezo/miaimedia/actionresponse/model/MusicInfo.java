/*
 * Carries one music entry from a JSON response as public fields that Jackson fills by their exact
 * names, snake_case names such as cover_url included. There is no logic beyond toString, which
 * prints all twenty-one fields.
 */
package com.pelmezo.miaimedia.actionresponse.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown keys are ignored, so extra properties in the JSON do not break parsing. Missing keys
 * leave strings null and numbers zero.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MusicInfo {

    public String song;
    public String cover_url;
    public int songRank;
    public String artist;
    public String artist_name;
    public String origin;
    public String actionURL;
    public int cp_song_id;
    /**
     * global_id is a long while the other numeric id fields are int, so only it accepts JSON
     * numbers beyond the int range.
     */
    public long global_id;
    public int scale;
    public String originSong;
    public int cp_id;
    public String type;
    public int hot;
    public int sid;
    public int duration;
    public String refer;
    public String exclusivity;
    public String name;
    public String id;
    public int artist_id;

    @Override
    public String toString() {
        return "MusicInfo{" +
                "song='" + song + '\'' +
                ", cover_url='" + cover_url + '\'' +
                ", songRank=" + songRank +
                ", artist='" + artist + '\'' +
                ", artist_name='" + artist_name + '\'' +
                ", origin='" + origin + '\'' +
                ", actionURL='" + actionURL + '\'' +
                ", cp_song_id=" + cp_song_id +
                ", global_id=" + global_id +
                ", scale=" + scale +
                ", originSong='" + originSong + '\'' +
                ", cp_id=" + cp_id +
                ", type='" + type + '\'' +
                ", hot=" + hot +
                ", artist_id=" + artist_id +
                ", sid=" + sid +
                ", duration=" + duration +
                ", refer='" + refer + '\'' +
                ", exclusivity='" + exclusivity + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }


}
