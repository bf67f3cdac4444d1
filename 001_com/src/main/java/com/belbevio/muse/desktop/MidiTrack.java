package com.belbevio.muse.desktop;

import java.util.ArrayList;
import java.util.List;

/**
 * The events of one track chunk, in file order (and so by tick). Only the events that scoring
 * reads are kept: notes, tempo and the song info.
 */
public class MidiTrack {

    private final List<MidiEvent> events = new ArrayList<>();
    private long endTick;

    void add(MidiEvent event) {
        events.add(event);
    }

    void setEndTick(long endTick) {
        this.endTick = endTick;
    }

    public List<MidiEvent> getEvents() {
        return events;
    }

    /** The tick of the track's last event, meta and controller events included. */
    public long getEndTick() {
        return endTick;
    }
}
