/*
 * Holds one timed word of a lyric line and turns a playback time into that word's progress from 0
 * to 1.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

public class LyricWord {

    private int index;

    private String text;

    private long startTime;
    private long endTime;
    private long duration;

    public LyricWord() {}

    public LyricWord(int index, String text, long startTime, long endTime) {

        this.index = index;
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;

        // This duration is not floored. The instance that parseWord builds for timings only uses
        // setDuration, which floors at 1.
        this.duration = endTime - startTime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDuration(long duration) {
        // Zero or negative durations become 1.
        this.duration = duration <= 0 ? 1 : duration;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getProgress(long timestamp) {

        if (timestamp < startTime) return 0;

        // Linear progress: a word spanning 1000–1300 reports 0.5 at 1150. A word whose start
        // equals its end never reaches this branch, so its duration is never used as a divisor.
        if (timestamp < endTime) return (float) (timestamp - startTime) / duration;

		return 1;
    }

    public String getText() {
        return text;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isTextEmpty() {
        return TextUtils.isEmpty(text);
    }
}
