package com.belbevio.muse.desktop;

/**
 * A note-on with a velocity above 0 (a note-on with velocity 0 is read as a NoteOffEvent).
 */
public class NoteOnEvent extends MidiEvent {

    private final int channel;
    private final int noteValue;
    private final int velocity;

    public NoteOnEvent(long tick, int channel, int noteValue, int velocity) {
        super(tick);
        this.channel = channel;
        this.noteValue = noteValue;
        this.velocity = velocity;
    }

    public int getChannel() {
        return channel;
    }

    public int getNoteValue() {
        return noteValue;
    }

    /** The note number, the same as getNoteValue. */
    public int getNoteId() {
        return noteValue;
    }

    public int getVelocity() {
        return velocity;
    }
}
