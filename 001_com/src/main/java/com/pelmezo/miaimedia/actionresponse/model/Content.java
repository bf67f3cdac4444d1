/*
 * Holds one Jackson-bound content payload: text fields, counters, and lists of MusicInfo,
 * StationInfo and DirectiveInfo entries. Public fields take JSON keys by their exact names. The
 * accessors only read and write those same fields, and toString prints every field for logging.
 */
package com.pelmezo.miaimedia.actionresponse.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Keys with no matching field are skipped instead of failing the parse. Keys absent from the JSON
 * leave the lists and strings null and the ints zero.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Content {
    public String to_speak;
    public String toDisplay;
    public int hits;
    public int isFound;
    public List<MusicInfo> musics;
    public List<StationInfo> stations;
    public List<DirectiveInfo> directive;

    public List<DirectiveInfo> getDirective() {
        return directive;
    }

    public int getHits() {
        return hits;
    }

    public int getIsFound() {
        return isFound;
    }

    public List<MusicInfo> getMusics() {
        return musics;
    }
    public List<StationInfo> getStations() {
        return stations;
    }
    public String getToDisplay() {
        return toDisplay;
    }

    /**
     * Reads the to_speak field, so this accessor pair works with that snake_case field rather than
     * with a separate toSpeak value.
     */
    public String getToSpeak() {
        return to_speak;
    }

    public void setDirective(List<DirectiveInfo> directive) {
        this.directive = directive;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setIsFound(int isFound) {
        this.isFound = isFound;
    }

    public void setMusics(List<MusicInfo> musics) {
        this.musics = musics;
    }

    public void setStations(List<StationInfo> stations) {
        this.stations = stations;
    }

    public void setToDisplay(String toDisplay) {
        this.toDisplay = toDisplay;
    }

    public void setToSpeak(String to_speak) {
        this.to_speak = to_speak;
    }

    @Override
    public String toString() {
        return "Content{" +
                "to_speak='" + to_speak + '\'' +
                ", toDisplay='" + toDisplay + '\'' +
                ", hits=" + hits +
                ", isFound=" + isFound +
                ", musics=" + musics +
                ", stations=" + stations +
                ", directive=" + directive +
                '}';
    }
}
