package com.belbevio.muse.desktop;

/**
 * A pair of values, start and end (DeviceInfo keeps storage total and free MB in it).
 */
public class TimeRange {
    private long start;
    private long end;

    public long getStart() { return start; }
    public void setStart(long start) { this.start = start; }
    public long getEnd() { return end; }
    public void setEnd(long end) { this.end = end; }
}
