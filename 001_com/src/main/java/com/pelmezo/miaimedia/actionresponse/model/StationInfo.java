/*
 * Maps one station entry from a JSON response onto public fields named exactly as their JSON keys.
 * toString prints all nineteen of them.
 */
package com.pelmezo.miaimedia.actionresponse.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 电台的内容类
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class StationInfo {

    public String orderType;
    public String albumName;
    public String artist;
    /**
     * featured is false when its key is absent.
     */
    public boolean featured;
    public String origin;
    /**
     * Ids here are Strings, unlike the numeric ids in MusicInfo, so they carry no numeric range
     * limit.
     */
    public String globalId;
    public String albumId;
    public String cpAlbumId;
    public String title;
    public String type;
    public String cp;
    public String cover;
    public int duration;
    /**
     * rank is a float, so fractional JSON values keep their fraction. Absent numeric keys leave
     * rank, duration, position and the episode counts at zero.
     */
    public float rank;
    public String srcUrl;
    public String id;
    public int position;
    public int episodes;
    public int episodesNum;

    @Override
    public String toString() {
        return "StationInfo{" +
                "albumName='" + albumName + '\'' +
                ", artist='" + artist + '\'' +
                ", orderType='" + orderType + '\'' +
                ", featured=" + featured +
                ", origin='" + origin + '\'' +
                ", globalId='" + globalId + '\'' +
                ", albumId='" + albumId + '\'' +
                ", cpAlbumId='" + cpAlbumId + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", cp='" + cp + '\'' +
                ", cover='" + cover + '\'' +
                ", duration=" + duration +
                ", rank=" + rank +
                ", srcUrl='" + srcUrl + '\'' +
                ", id='" + id + '\'' +
                ", position=" + position +
                ", episodes=" + episodes +
                ", episodesNum=" + episodesNum +
                '}';
    }
}
