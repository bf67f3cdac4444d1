package com.belbevio.muse.desktop;

/**
 * One event of a MIDI track, at an absolute tick.
 */
public class MidiEvent {

    private final long tick;

    public MidiEvent(long tick) {
        this.tick = tick;
    }

    public long getTick() {
        return tick;
    }
}
