package com.belbevio.muse.desktop;

/**
 * A set-tempo meta event (FF 51): microseconds per quarter note.
 */
public class TempoEvent extends MidiEvent {

    private final int mpqn;

    public TempoEvent(long tick, int mpqn) {
        super(tick);
        this.mpqn = mpqn;
    }

    public float getBpm() {
        return 60000000f / mpqn;
    }
}
