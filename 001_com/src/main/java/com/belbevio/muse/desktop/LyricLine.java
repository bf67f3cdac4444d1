/*
 * Holds one timed lyric line, with its display index and optional per-word timings used to work
 * out the line's playback progress. The no-argument constructor creates the empty line that
 * parsers and lookups use as a "no line" value, since its text is "". setDuration and getDuration
 * both keep the reported duration at least 1, while computeDuration may store 0.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LyricLine {

    private int index = 0;
    private String text = "";
    private long startTime = 0;
    private long endTime = 0;
    private long duration;
    private List<LyricWord> words = new ArrayList<>();

    private boolean consumed = false;

    public LyricLine() {}

    public LyricLine(int index, String text, long startTime) {
        this.index = index;
        this.text = text;
        this.startTime = startTime;
    }

    public LyricLine(int index, String text, long startTime, long endTime) {
        this.index = index;
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
        // A zero or negative span is stored as duration 1.
        setDuration(endTime - startTime);
    }

    public LyricLine(int index, String text, long startTime, long endTime, List<LyricWord> words) {
        this.index = index;
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
        this.words = words;
        setDuration(endTime - startTime);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWords(List<LyricWord> words) {
        this.words = words;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    public String getText() {
        return text;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean containsTime(long timestamp) {
        return timestamp >= this.startTime && timestamp < this.endTime;
    }

    public long getStartTime() {

        return startTime;
    }

    public void setDuration(long duration) {
        // The floor of 1 keeps callers that divide by the duration from dividing by zero.
        this.duration = duration <= 0 ? 1: duration;
    }

    public long getDuration() {
        return duration == 0 ? 1 : duration;
    }

    public boolean hasEndedAt(long timestamp) {
        return timestamp >= endTime;
    }

    public float getProgress(long timestamp) {

        // Any time at or after the end counts as fully played.
        if (timestamp >= endTime) return 1;

        if (hasWords()) {

            for (LyricWord word : words) {

                if (timestamp < word.getEndTime()) {
                    float currWordProgress = word.getProgress(timestamp);
                    // The line's progress is its word count so far plus the fraction of the
                    // current word. With 4 words and word 1 half played, that is (1 + 0.5) / 4 =
                    // 0.375. This needs the word indices to match their positions, which
                    // reindexWords keeps.
                    return (word.getIndex() + currWordProgress) / words.size();
                }
            }
        }

        // Lines without words report 1 for every time before their end, so they show as complete
        // at once.
        return 1;
    }

    public void computeDuration() {

        long duration = endTime - startTime;
        // Negative spans become 0 here, and getDuration then reports 1.
        this.duration = duration < 0 ? 0 : duration;
    }

    public List<LyricWord> getWords() {
        return words;
    }

    public boolean isEvenIndex() {
        return index % 2 == 0;
    }

    public boolean isTextEmpty() {
        return TextUtils.isEmpty(text);
    }

    public boolean hasWords() {
        // A null word list counts the same as an empty one.
        return words != null && words.size() > 0;
    }
}
