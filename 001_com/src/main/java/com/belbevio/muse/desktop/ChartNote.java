/*
 * Holds one chart note: its note id, start time and duration in the units MidiChart's converter
 * produces (callers pass milliseconds), plus the gap before it and section-end markers.
 * MidiChart's parser sets the duration, gap and section fields after construction, and
 * findNearestNote uses getTime and getEndTime to decide whether a moment lies inside the note.
 */
package com.belbevio.muse.desktop;

public class ChartNote {

    private final int id;
    private double weight;
    private double time;
    private double duration;
    /**
     * Time from the previous note's end to this note's start. It stays 0 for the first note,
     * because MidiChart sets it only once a previous note has ended.
     */
    private double gap;

    /**
     * True on the last note of each section; computeTheoryScore places section boundaries just
     * after such notes end.
     */
    private boolean sectionEnd;
    private int sectionNoteCount;
    private double sectionScore;
    private double lastGap;
    private int sectionIndex;

    public ChartNote(int id, double time, double duration) {
        this.id = id;
        this.weight = NumberUtils.noteToFrequency(id);
        this.time = time;
        this.duration = duration;
    }

    public double getTime() {
        return time;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public double getDuration() {
        return duration;
    }

    public void setLastGap(double lastGap) {
        this.lastGap = lastGap;
    }

    /**
     * findNearestNote treats any time strictly before this value as inside the note.
     */
    public double getEndTime() {
        return time + duration;
    }

    public int getId() {
        return id;
    }

    public void setGap(double gap) {
        this.gap = gap;
    }

    public boolean isSectionEnd() {
        return sectionEnd;
    }

    public void setSectionEnd(boolean sectionEnd) {
        this.sectionEnd = sectionEnd;
    }

    public void setSectionScore(double sectionScore) {
        this.sectionScore = sectionScore;
    }

    public void setSectionNoteCount(int sectionNoteCount) {
        this.sectionNoteCount = sectionNoteCount;
    }

    public double getGap() {
        return gap;
    }
}
