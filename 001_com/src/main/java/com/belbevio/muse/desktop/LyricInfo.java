/*
 * Holds one parsed lyric: the header title, artist and offset plus the ordered line list. setLines
 * derives whether the lyric is word-synced from its first line, records the first and last start
 * times and picks a display interval. The lookup methods never return null: out of range they
 * return a new empty LyricLine, and otherwise they clear the consumed flag on the line they
 * return.
 */
package com.belbevio.muse.desktop;

import java.util.ArrayList;
import java.util.List;

public class LyricInfo {

    private String title;
    private String artist;
    /**
     * 1 when the first line carries per-word timings; only the first line is checked.
     */
    private int wordSync = 0;
    private List<LyricLine> lines = new ArrayList<>();
    private long firstLineTime = 0;
    private long lastLineTime = 0;
    private long totalDuration = 0;

    /**
     * Set to 40 for word-synced lyrics and 300 otherwise whenever setLines runs.
     */
    private int displayTime = 40;

    private int offset = 0;

    public LyricLine getLine(int index) {
        // Any index at or past the end yields an empty sentinel line instead of throwing.
        if (index >= lines.size()) return new LyricLine();
        lines.get(index).setConsumed(false);
        return lines.get(index);
    }

    public LyricLine getLineAtTime(long currPosition) {
        for (LyricLine lyricLine : lines) {
            // Linear scan: returns the first line whose end time is later than the position, so a
            // position before the first line still returns the first line.
            if(currPosition < lyricLine.getEndTime()) {
                lyricLine.setConsumed(false);
                return lyricLine;
            }

        }
        return new LyricLine();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLines(List<LyricLine> lines) {

        this.lines = lines;

        // With an empty list, the previous wordSync and line times are kept.
        if (lines.size() > 0) {
            wordSync = lines.get(0).hasWords() ? 1 : 0;
            firstLineTime = lines.get(0).getStartTime();
            lastLineTime = lines.get(lines.size() - 1).getStartTime();
        }

        if (isWordSync()) {
            displayTime = 40;
        } else {
            displayTime = 300;
        }
    }

    public boolean isWordSync() {
        return wordSync == 1;
    }

    public long getFirstLineTime() {
        return firstLineTime;
    }

    public LyricLine getLineTwoAhead(int currIndex) {

        // Returns the line two places after currIndex, or an empty line when that would pass the
        // end.
        if (currIndex + 2 < lines.size()) {

            LyricLine lineTwoAhead = lines.get(currIndex + 2);
            lineTwoAhead.setConsumed(false);
            return lineTwoAhead;
        }

        return new LyricLine();
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getTitle() {
        return title;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public boolean isLastLine(int indexOfLine) {
        return lines.size() == indexOfLine + 1;
    }

    public String getArtist() {
        return artist;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isEmpty() {
        return lines == null || lines.size() == 0;
    }
}
